/*
 * Result callback whose success and failure handlers both have empty bodies, so any outcome passed
 * to it is discarded.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyCallback implements ResultCallback {
    final MovieDetailView owner;

    EmptyCallback(MovieDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onFailed(Object data) {

    }
}
