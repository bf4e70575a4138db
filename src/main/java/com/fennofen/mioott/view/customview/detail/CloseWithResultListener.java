/*
 * Closes the account panel's activity on click. A logged-in user with a callback gets a result
 * whose code comes from that callback and whose extras carry the panel's item under "item_vo" when
 * it is set. finish runs in every case.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;

class CloseWithResultListener implements View.OnClickListener {
    final AccountView panel;
    CloseWithResultListener(AccountView widgetView) { panel = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        if (AppConfig.isUserLoggedIn() && panel.callback != null) {
            Bundle bundle = new Bundle();
            Intent replyIntent = new Intent();
            if (panel.item != null) {
                bundle.putSerializable("item_vo", panel.item);
            }
            replyIntent.putExtras(bundle);
            panel.activity.setResult(panel.callback.getCode(), replyIntent);
        }
        panel.activity.finish();
    }
}
