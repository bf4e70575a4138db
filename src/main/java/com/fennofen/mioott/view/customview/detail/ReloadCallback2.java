/*
 * Callback that SingNetCheckCallback passes to the login flow after a failed check. On success it
 * reruns checkPurchaseAndPlay on that callback's series view.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class ReloadCallback2 implements ResultCallback {
    final SingNetCheckCallback holder;
    ReloadCallback2(SingNetCheckCallback listener) { holder = listener; }
    @Override
    public void onSuccess(Object result) {
        holder.content.checkPurchaseAndPlay();
    }
    @Override
    public void onFailed(Object result) { }
}
