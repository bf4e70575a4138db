package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * Confirm checks the purchase and then plays. Cancel does nothing.
 */
class ContentActionCallback implements ActionCallback {
    final SeriesView controller;

    ContentActionCallback(SeriesView controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirm(Object data) {
        controller.checkPurchaseAndPlay();
    }

    @Override
    public void onCancel(Object data) {
    }
}
