/*
 * Closes the ChoosePackageDialog it was built with, whichever view received the click.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ChoosePackageDialog dialog;

    DismissClickListener(ChoosePackageDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }


}
