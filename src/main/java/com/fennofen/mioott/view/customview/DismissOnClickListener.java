/*
 * Dismisses the wrapped WebLoadingDialog when the view it is attached to is clicked, whatever that
 * view is.
 */
package com.fennofen.mioott.view.customview;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final WebLoadingDialog dialog;

    DismissOnClickListener(WebLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
