/*
 * Result callback for PackageDetailView's openScreen request; its success and failure handlers are
 * both empty, so the response is discarded.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class IgnoreResultCallback implements ResultCallback {
    final PackageDetailView view;

    IgnoreResultCallback(PackageDetailView parent) {
        this.view = parent;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {
    }
}
