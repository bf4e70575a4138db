/*
 * On success, tells the content view held by the given SingNetCheckCallback to check purchase
 * state and play; a failure is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class ReloadCallback implements ResultCallback {
    final SingNetCheckCallback callback;

    ReloadCallback(SingNetCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        callback.content.checkPurchaseAndPlay();
    }

    @Override
    public void onFailed(Object data) {

    }
}
