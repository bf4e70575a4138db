package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * After the login flow that follows a failed network check, goes on to purchase. Cancelling does
 * nothing.
 */
class NetFailCallback implements ActionCallback {
    final SingNetCallback netOwner;

    NetFailCallback(SingNetCallback netOwner) {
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
