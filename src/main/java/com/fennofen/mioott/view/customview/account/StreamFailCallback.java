package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * After the login flow for a free item off Wi-Fi, goes on to purchase. Cancelling does nothing.
 */
class StreamFailCallback implements ActionCallback {
    final PlayClickListener playClick;

    StreamFailCallback(PlayClickListener playClick) {
        this.playClick = playClick;
    }

    @Override
    public void onDone(Object dataObject) {
        this.playClick.movieView.purchase();
    }

    @Override
    public void onCancel(Object errors) {
    }
}
