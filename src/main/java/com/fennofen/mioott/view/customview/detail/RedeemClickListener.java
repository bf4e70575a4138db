package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;

/**
 * Redeem button on the genre view. It shows the redeem prompt, and RedeemClickCallback continues the
 * redemption.
 */
class RedeemClickListener implements View.OnClickListener {

    final PackageGenreView owner;

    RedeemClickListener(PackageGenreView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showRedeemPrompt(owner.context, new RedeemClickCallback(this));
    }
}
