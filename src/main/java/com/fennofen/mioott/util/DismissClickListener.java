/*
 * Click handler that only dismisses the dialog it was given; the clicked view is ignored.
 */
package com.fennofen.mioott.util;

import android.view.View;

import com.fennofen.mioott.view.customview.ActionDialog;

final class DismissClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    DismissClickListener(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
