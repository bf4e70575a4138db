package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * After the login flow completes, goes on to purchase. Cancelling does nothing.
 */
class PurchaseCallback implements ActionCallback {
    final PlayClickListener playClick;

    PurchaseCallback(PlayClickListener playClick) {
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
