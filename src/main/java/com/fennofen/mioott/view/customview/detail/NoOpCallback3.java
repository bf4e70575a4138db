/*
 * A result callback that ignores both success and failure. It stores its MovieDetailView owner but
 * never reads it.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpCallback3 implements ResultCallback {
    final MovieDetailView owner;

    NoOpCallback3(MovieDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailed(Object result) {
    }
}
