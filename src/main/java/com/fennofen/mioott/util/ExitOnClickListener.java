/*
 * Exit handler: finishAffinity closes this activity and those below it in the task, then
 * System.exit(0) ends the process.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.view.View;

final class ExitOnClickListener implements View.OnClickListener {

    final Activity activity;

    ExitOnClickListener(Activity activity) {

        super();

        this.activity = activity;

    }

    public void onClick(View param) {

        activity.finishAffinity();

        System.exit(0);

    }

}
