/*
 * Result callback handed to the subscribe dialog by LoginClickListener. It ignores both success
 * and failure, and the stored listener is never read.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyCallback2 implements ResultCallback {
    final LoginClickListener buttonOwner;
    EmptyCallback2(LoginClickListener parent) { buttonOwner = parent; }
    @Override
    public void onSuccess(Object result) { }
    @Override
    public void onFailed(Object result) { }
}
