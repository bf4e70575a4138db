/*
 * On success it calls the activity's stored loginCallback with a null result and then nulls that
 * field; onFailed does nothing, leaving the callback in place.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class BaseActivityCallback implements ResultCallback {

    final AcBase activity;

    BaseActivityCallback(final AcBase activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(final Object res) {
        activity.loginCallback.onSuccess(null);
        activity.loginCallback = null;
    }

    @Override
    public void onFailed(final Object res) {

    }
}
