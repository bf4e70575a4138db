/*
 * Result callback for a series view that reruns checkPurchaseAndPlay on success and ignores
 * failure.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class RefreshCallback2 implements ResultCallback {
    final SeriesView content;
    RefreshCallback2(SeriesView parent) { content = parent; }
    @Override
    public void onSuccess(Object result) {
        content.checkPurchaseAndPlay();
    }
    @Override
    public void onFailed(Object result) { }
}
