/*
 * Callback that ignores both results; neither method reads the MainPhoneCallback it holds.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;

final class IdleCallback implements ResultCallback {

    final MainPhoneCallback delegate;

    IdleCallback(MainPhoneCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailed(Object result) {

    }
}
