/*
 * Result callback that keeps a KidsDetailView reference but does nothing, because its success and
 * failure handlers are both empty.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyLoginCallback implements ResultCallback {
    final KidsDetailView host;

    EmptyLoginCallback(KidsDetailView parent) {
        this.host = parent;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
