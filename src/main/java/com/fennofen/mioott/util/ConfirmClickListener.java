/*
 * Confirm-button handler: it tells the optional callback about success with a null result, then
 * dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

import android.view.View;

import com.fennofen.mioott.view.customview.ActionDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final ResultCallback callback;
    final ActionDialog dialog;

    ConfirmClickListener(ResultCallback callback, ActionDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
        this.dialog.dismiss();
    }
}
