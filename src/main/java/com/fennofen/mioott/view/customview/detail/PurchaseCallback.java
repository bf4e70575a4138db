/*
 * Continues a download after login for MovieSeriesClickListener, calling handleDownload with that
 * listener's view and series. A failed login does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class PurchaseCallback implements ResultCallback {

    PurchaseCallback(MovieSeriesClickListener purchaseOwner) {
        this.purchaseOwner = purchaseOwner;
    }

    @Override
    public void onSuccess(Object obj) {
        purchaseOwner.detailView.handleDownload(purchaseOwner.series);
    }

    @Override
    public void onFailed(Object obj) {
    }

    final MovieSeriesClickListener purchaseOwner;
}
