/*
 * Closes AccountView's activity at once, ignoring the page stack. A logged-in user with an account
 * type gets that type's code as the result code, plus the item under "item_vo" when one is set.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;

class CloseClickListener implements View.OnClickListener {
    final AccountView owner;

    CloseClickListener(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isUserLoggedIn() && owner.accountType != null) {
            Bundle bundle = new Bundle();
            Intent res = new Intent();
            if (owner.item != null)
                bundle.putSerializable("item_vo", owner.item);
            res.putExtras(bundle);
            owner.activity.setResult(owner.accountType.getCode(), res);
        }
        owner.activity.finish();
    }
}
