/*
 * Handles the back arrow of an account panel by walking back through the panel's page history or,
 * once that history is empty, closing the host activity. Each click pops one entry from pageStack,
 * makes it the current viewMode and redraws through showPage.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;

class BackArrowClickListener implements View.OnClickListener {
    final AccountView panel;
    BackArrowClickListener(AccountView widgetView) { panel = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        // go back to the previous page if there is one, otherwise close the screen
        if (!panel.pageStack.isEmpty()) {
            int presetViewMode = panel.pageStack.pop();
            Log.d("dbg", "listenerLeftArrow2...." + presetViewMode);
            panel.viewMode = presetViewMode;
            panel.showPage();
        } else {
            // A result intent is set only for a logged-in user with a callback. Its code comes
            // from the callback, and the item goes in under "item_vo" only when present. Otherwise
            // the activity finishes with no result set here.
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
}
