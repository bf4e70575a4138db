/*
 * Routes the result of a config request back to the loading screen: a failure resumes normal
 * startup, and a success passes the result on to channel handling.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class ConfigLoadCallback implements ResultCallback {

    final AcLoading loading;

    ConfigLoadCallback(AcLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onFailed(Object result) {
        loading.continueStartup();
    }

    @Override
    public void onSuccess(Object result) {
        loading.handleChannelInfo(result);
    }
}
