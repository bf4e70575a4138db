/*
 * Records in preferences that the registration token reached the server: success sets
 * sentTokenToServer to true through RegistrationIntentService.preferences, and failure leaves the
 * flag as it was.
 */
package com.fennofen.mioott.presenter.service.GCM;

import com.fennofen.mioott.api.callback.ResultCallback;

class TokenSentCallback implements ResultCallback {
    final RegistrationIntentService service;

    TokenSentCallback(RegistrationIntentService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object obj) {
        RegistrationIntentService.preferences.putBoolean2("sentTokenToServer", true);
    }

    @Override
    public void onFailed(Object obj) {
    }
}
