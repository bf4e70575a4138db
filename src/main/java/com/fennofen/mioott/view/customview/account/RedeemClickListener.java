/*
 * Click listener for the free-trial icon; it opens the redeem prompt and hands success to
 * RedeemLoginCallback to continue the flow.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;

class RedeemClickListener implements View.OnClickListener {
    final PackageDetailView view;

    RedeemClickListener(PackageDetailView parent) {
        this.view = parent;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showRedeemPrompt(this.view.context, new RedeemLoginCallback(this));
    }
}
