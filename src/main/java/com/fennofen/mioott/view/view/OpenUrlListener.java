/*
 * Click handler for the loading dialog: it opens a URL in an outside app, then closes the dialog
 * and ends the process.
 */
package com.fennofen.mioott.view.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlListener implements View.OnClickListener {

    final AcLoading loading;
    final String url;

    OpenUrlListener(AcLoading loading, String str) {
        this.loading = loading;
        this.url = str;
    }

    @Override
    public void onClick(View v) {
        // If no app can handle the URL, the error is only printed; the dialog still closes and the
        // process still exits.
        try {
            loading.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e1) {
            e1.printStackTrace();
        }
        loading.dialog.dismiss();
        System.exit(0);
    }
}
