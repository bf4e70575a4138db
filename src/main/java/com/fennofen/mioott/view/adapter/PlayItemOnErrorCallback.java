/*
 * Used by SubscriptionCheckCallback when the subscription lookup fails. Success resumes through
 * onLoginSuccess with that callback's adapter and index; failure is ignored.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlayItemOnErrorCallback implements ResultCallback {

    final SubscriptionCheckCallback host;

    PlayItemOnErrorCallback(SubscriptionCheckCallback host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object object) {
        host.host.onLoginSuccess(host.index);
    }

    @Override
    public void onFailed(Object object) {

    }
}
