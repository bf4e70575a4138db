/*
 * Sets loginDone on the loading activity when the resumeScreen request from LoadingThread
 * finishes. This happens on both success and failure, so a failed request still sets the flag.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class LoadedFlagCallback implements ResultCallback {

    final LoadingThread loadingFlow;

    LoadedFlagCallback(LoadingThread loadingThread) {
        this.loadingFlow = loadingThread;
    }

    @Override
    public void onFailed(Object result) {
        loadingFlow.loading.loginDone = true;
    }

    @Override
    public void onSuccess(Object result) {
        loadingFlow.loading.loginDone = true;
    }
}
