package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * After the login flow that follows a failed network request, goes on to purchase. Cancelling does
 * nothing.
 */
class SubscribeFailCallback implements ActionCallback {
    final SingNetCallback netOwner;

    SubscribeFailCallback(SingNetCallback netOwner) {
        this.netOwner = netOwner;
    }

    @Override
    public void onDone(Object dataObject) {
        this.netOwner.playClick.movieView.purchase();
    }

    @Override
    public void onCancel(Object errors) {
    }
}
