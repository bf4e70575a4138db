/*
 * On click, calls the account panel's setScreenInfo with false and 0, where the tip listeners pass
 * true and a drawable.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

class DismissTipClickListener implements View.OnClickListener {
    final AccountView panel;
    DismissTipClickListener(AccountView widgetView) { panel = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        panel.setScreenInfo(false, 0);
    }
}
