/*
 * Shows AccountView's tips screen with the showtips_iptv drawable by calling setScreenInfo with
 * true; HideTipsListener hides it again.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.play.R;

class ShowIptvTipsListener implements View.OnClickListener {
    final AccountView owner;

    ShowIptvTipsListener(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setScreenInfo(true, R.drawable.showtips_iptv);
    }
}
