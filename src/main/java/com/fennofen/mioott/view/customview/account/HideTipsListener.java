/*
 * Hides AccountView's tips screen by passing false and a zero drawable id to setScreenInfo.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class HideTipsListener implements View.OnClickListener {
    final AccountView owner;

    HideTipsListener(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setScreenInfo(false, 0);
    }
}
