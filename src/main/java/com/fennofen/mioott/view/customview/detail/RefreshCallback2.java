package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.app.util.ActionCallback;

/**
 * Reruns the purchase check after a successful action. Failure is ignored.
 */
class RefreshCallback2 implements ActionCallback {
    final SeriesView content;
    RefreshCallback2(SeriesView parent) { content = parent; }
    @Override
    public void onSuccess(Object result) {
        content.checkPurchaseAndPlay();
    }
    @Override
    public void onFailed(Object result) { }
}
