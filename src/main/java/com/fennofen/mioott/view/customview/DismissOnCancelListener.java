/*
 * Dismisses the wrapped WebLoadingDialog whenever the dialog interface it is attached to is
 * cancelled.
 */
package com.fennofen.mioott.view.customview;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {

    final WebLoadingDialog dialog;

    DismissOnCancelListener(WebLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
