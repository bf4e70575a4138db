/*
 * A ResultCallback for KidsDetailView whose success and failure handlers both do nothing, so any
 * result is ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpCallback implements ResultCallback {
    final KidsDetailView owner;

    NoOpCallback(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailed(Object result) {

    }
}
