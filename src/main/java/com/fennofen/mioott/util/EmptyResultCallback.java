package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * A do-nothing callback for callers that need a non-null ResultCallback but ignore the result.
 */
final class EmptyResultCallback implements ResultCallback {
    @Override
    public void onSuccess(Object result) {}

    @Override
    public void onFailed(Object result) {}
}
