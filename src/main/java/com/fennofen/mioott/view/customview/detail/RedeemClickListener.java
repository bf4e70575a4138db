package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;

/**
 * Redeem button on the genre view. It starts the IVR call, and RedeemClickCallback continues the
 * redemption.
 */
class RedeemClickListener implements View.OnClickListener {

    final PackageGenreView owner;

    RedeemClickListener(PackageGenreView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.callIvrNumber(owner.context, new RedeemClickCallback(this));
    }
}
