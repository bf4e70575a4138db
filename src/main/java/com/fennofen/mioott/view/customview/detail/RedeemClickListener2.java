/*
 * Free trial click handler: shows the redeem prompt, and on confirmation RedeemRequestCallback
 * sends the redeem request for this package.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;

class RedeemClickListener2 implements View.OnClickListener {

    RedeemClickListener2(PackageDetailView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showRedeemPrompt(packageView.context, new RedeemRequestCallback(this));
    }

    final PackageDetailView packageView;
}
