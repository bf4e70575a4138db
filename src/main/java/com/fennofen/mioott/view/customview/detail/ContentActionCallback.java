/*
 * Result callback that asks the series view to check purchase state and play on success; a failure
 * is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class ContentActionCallback implements ResultCallback {
    final SeriesView controller;

    ContentActionCallback(SeriesView controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Object data) {
        controller.checkPurchaseAndPlay();
    }

    @Override
    public void onFailed(Object data) {
    }
}
