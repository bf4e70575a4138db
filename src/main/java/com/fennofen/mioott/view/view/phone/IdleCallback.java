package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.core.util.CompletionCallback;

/**
 * Completes without acting on either outcome.
 */
final class IdleCallback implements CompletionCallback {

    final MainPhoneCallback delegate;

    IdleCallback(MainPhoneCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onError(Object result) {

    }
}
