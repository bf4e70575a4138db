/*
 * Like the dismiss tip listener: a click passes false and 0 to the account panel's setScreenInfo.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {
    final AccountView panel;
    HideTipClickListener(AccountView widgetView) { panel = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        panel.setScreenInfo(false, 0);
    }
}
