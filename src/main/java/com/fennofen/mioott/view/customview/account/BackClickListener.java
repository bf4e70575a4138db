/*
 * Handles the back arrow of AccountView: while pageStack holds earlier pages it steps back one,
 * and once the stack is empty it finishes the activity, first setting a result for a logged-in
 * user with an account type.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;

import com.fennofen.mioott.util.Logger;

class BackClickListener implements View.OnClickListener {
    final AccountView owner;

    BackClickListener(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Logger.log("listenerLeftArrow click:");
        if (!owner.pageStack.isEmpty()) {
            // The popped page becomes currentPage before showPage, which then redraws that page.
            int prev = owner.pageStack.pop();
            Log.d("dbg", "listenerLeftArrow2...." + prev);
            owner.currentPage = prev;
            owner.showPage();
        } else {
            // The result code is the account type's code, and the item is added under "item_vo"
            // only when present.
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
}
