/*
 * Runs when the redeem prompt reports success: it sends the genre view's package id to the data
 * source, with a RedeemCallback to handle the outcome. A failed prompt does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;

class RedeemClickCallback implements ResultCallback {

    final RedeemClickListener owner;

    RedeemClickCallback(RedeemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        AppConfig.dataSource.fetchMessage(owner.owner.context, new RedeemCallback(this), owner.owner.genre.getPackageId());
    }

}
