/*
 * Result callback for a kids page that does nothing on either success or failure.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class SilentCallback implements ResultCallback {
    final KidsDetailView page;
    SilentCallback(KidsDetailView parent) { page = parent; }
    @Override
    public void onSuccess(Object result) { }
    @Override
    public void onFailed(Object result) { }
}
