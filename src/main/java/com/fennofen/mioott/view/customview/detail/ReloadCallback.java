package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * Confirm retries checkPurchaseAndPlay on the wrapped callback's content. Cancel does nothing.
 */
class ReloadCallback implements ActionCallback {
    final SingNetCheckCallback callback;

    ReloadCallback(SingNetCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm(Object data) {
        callback.content.checkPurchaseAndPlay();
    }

    @Override
    public void onCancel(Object data) {

    }
}
