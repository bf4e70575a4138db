/*
 * On click, passes true and the showtips_iptv drawable to the account panel's setScreenInfo. The
 * hide listeners pass false and 0.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.play.R;

class IptvTipClickListener implements View.OnClickListener {
    final AccountView panel;
    IptvTipClickListener(AccountView widgetView) { panel = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        panel.setScreenInfo(true, R.drawable.showtips_iptv);
    }
}
