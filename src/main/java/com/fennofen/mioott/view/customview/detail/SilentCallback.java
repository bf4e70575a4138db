package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.app.util.ActionCallback;

/**
 * Callback for KidsDetailView that ignores both success and failure.
 */
class SilentCallback implements ActionCallback {
    final KidsDetailView page;
    SilentCallback(KidsDetailView parent) { page = parent; }
    @Override
    public void onSuccess(Object result) { }
    @Override
    public void onFailed(Object result) { }
}
