/*
 * Button handler for a WebActionDialog: on click it calls CommonUtils.showAccountPrompt with the
 * stored callback and activity, then dismisses the dialog.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

import android.app.Activity;
import android.view.View;

import com.fennofen.mioott.view.customview.WebActionDialog;

final class DialogConfirmListener implements View.OnClickListener {

    final ResultCallback callback;

    final Activity activity;

    final WebActionDialog dialog;

    DialogConfirmListener(ResultCallback Callback, Activity Activity, WebActionDialog Dialog) {

        super();

        this.callback = Callback;

        this.activity = Activity;

        this.dialog = Dialog;

    }

    public void onClick(View param) {

        CommonUtils.showAccountPrompt(callback, activity);
        // The dialog closes only after the prompt call returns, so an exception thrown there
        // leaves the dialog open.
        dialog.dismiss();

    }

}
