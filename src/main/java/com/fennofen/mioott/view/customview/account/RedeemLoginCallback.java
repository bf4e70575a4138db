/*
 * Second step of the redeem flow: when the prompt reports success, it calls fetchMessage on the
 * data source with the owning PackageDetailView's package id. A failure does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class RedeemLoginCallback implements ResultCallback {
    final RedeemClickListener owner;

    RedeemLoginCallback(RedeemClickListener parent) {
        this.owner = parent;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        // Reaches the view through the click listener that created this callback.
        AppConfig.dataSource.fetchMessage(this.owner.view.context, new RedeemResultCallback(this), this.owner.view.packageDetails.getPackageId());
    }
}
