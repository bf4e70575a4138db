package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * Both outcomes are ignored. Used where a call requires a callback.
 */
class NoOpCallback implements ResultCallback {

    NoOpCallback(KidsDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(Object obj) {
        // Nothing to be done here
    }

    @Override
    public void onFailed(Object obj) {
        // Nothing to be done here
    }

    final KidsDetailView detailView;
}
