/*
 * Stores the string result of a request from the main loading screen as the global session token.
 * A failure leaves the previous token in place.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class MainConfigCallback implements ResultCallback {

    final AcMainLoading loading;

    MainConfigCallback(AcMainLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        AppConfig.sessionToken = (String) result;
    }
}
