/*
 * Click listener with an empty handler, so clicks on its view trigger no action.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ChoosePackageDialog dialog;

    NoOpClickListener(ChoosePackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Do Nothing
    }
}
