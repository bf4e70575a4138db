/*
 * Handles the update dialog's negative button for AcLoading: it dismisses the dialog, then either
 * ends the process when exitOnClick is set for a forced update or continues to
 * AcLoading.openMainScreen.
 */
package com.fennofen.mioott.view.view;

import android.view.View;
import android.view.View.OnClickListener;

class DialogClickListener implements OnClickListener {

    final AcLoading loading;
    final boolean exitOnClick;

    DialogClickListener(final AcLoading loading,
                        final boolean exitOnClick) {
        this.loading = loading;
        this.exitOnClick = exitOnClick;
    }

    @Override
    public void onClick(View v) {

        loading.dialog.dismiss();

        if (exitOnClick) {
            System.exit(0);
            return;
        }

        if (loading.dialog != null) {
            loading.dialog.dismiss();

        }

        loading.openMainScreen();

    }

}
