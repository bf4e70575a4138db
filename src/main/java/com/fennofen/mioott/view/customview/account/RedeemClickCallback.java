/*
 * Runs when the redeem prompt from GenreRedeemClickListener succeeds: it calls
 * AppConfig.dataSource.fetchMessage with the genre's package id and hands the reply to
 * RedeemCallback; a failed prompt does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class RedeemClickCallback implements ResultCallback {
    final GenreRedeemClickListener clickListener;

    RedeemClickCallback(GenreRedeemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object dataObject) {
        AppConfig.dataSource.fetchMessage(this.clickListener.packageView.context, new RedeemCallback(this), this.clickListener.packageView.genre.getPackageId());
    }

    @Override
    public void onFailed(Object errors) {
    }
}
