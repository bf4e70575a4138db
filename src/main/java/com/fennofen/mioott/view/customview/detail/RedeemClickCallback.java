package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * Handles the result of the IVR call step.
 */
class RedeemClickCallback implements ResultCallback {

    final RedeemClickListener owner;

    RedeemClickCallback(RedeemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailed(Object object) {
        // The redeem request is sent only from this failure path; onSuccess does nothing.
        AppConfig.dataSource.redeemPackage(owner.owner.context, new RedeemCallback(this), owner.owner.genre.getPackageId());
    }

}
