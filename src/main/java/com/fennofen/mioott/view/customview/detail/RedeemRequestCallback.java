/*
 * After the redeem prompt succeeds, sends the request through the data source's fetchMessage with
 * this package's id and hands the outcome to RedeemResultCallback. A cancelled prompt does
 * nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class RedeemRequestCallback implements ResultCallback {

    RedeemRequestCallback(RedeemClickListener2 redeemOwner) {
        this.redeemOwner = redeemOwner;
    }

    @Override
    public void onSuccess(Object obj) {
        AppConfig.dataSource.fetchMessage(redeemOwner.packageView.context, new RedeemResultCallback(this), redeemOwner.packageView.packageDetails.getPackageId());
    }

    @Override
    public void onFailed(Object obj) {
    }

    final RedeemClickListener2 redeemOwner;
}
