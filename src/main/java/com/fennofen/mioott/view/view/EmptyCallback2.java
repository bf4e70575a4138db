/*
 * Callback for the openScreen request in LoadingThread. Both outcomes are ignored, so startup
 * never reacts to that request.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyCallback2 implements ResultCallback {

    final LoadingThread loadingFlow;

    EmptyCallback2(LoadingThread loadingThread) {
        this.loadingFlow = loadingThread;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
