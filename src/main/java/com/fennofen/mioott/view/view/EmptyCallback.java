/*
 * ResultCallback that ignores both success and failure; AcLoading passes it as the callback of the
 * login flow it opens.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyCallback implements ResultCallback {
    final AcLoading loading;

    EmptyCallback(AcLoading loading) {
        this.loading = loading;

    }

    @Override
    public void onSuccess(Object res) {


    }

    @Override
    public void onFailed(Object res) {


    }
}
