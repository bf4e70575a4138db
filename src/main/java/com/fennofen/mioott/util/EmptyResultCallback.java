package com.fennofen.mioott.util;

/**
 * A do-nothing callback for callers that need a non-null DialogCallback but ignore the result.
 */
final class EmptyResultCallback implements DialogCallback {
    @Override
    public void onSuccess(Object result) {}

    @Override
    public void onFailed(Object result) {}
}
