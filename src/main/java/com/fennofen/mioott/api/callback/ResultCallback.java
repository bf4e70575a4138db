/*
 * Reports an outcome through onSuccess with a result or onFailed with an error, both untyped.
 */
package com.fennofen.mioott.api.callback;

public interface ResultCallback {

    void onSuccess(Object result);

    void onFailed(Object error);
}
