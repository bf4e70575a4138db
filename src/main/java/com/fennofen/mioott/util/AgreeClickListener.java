/*
 * Click handler for a dialog's agree button: it turns on the shared AppConfig.isCacheEnabled flag,
 * saves it as the login flag through PrefManager, reports success with a null result and then
 * closes the dialog.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

import android.content.Context;
import android.view.View;

import com.fennofen.mioott.view.customview.ActionDialog;

final class AgreeClickListener implements View.OnClickListener {
    final Context context;
    final ResultCallback callback;
    final ActionDialog dialog;

    AgreeClickListener(Context context,
                       ResultCallback callback, ActionDialog dialog) {
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppConfig.isCacheEnabled = true;
        // The shared flag is set just before this, so the stored value is always true.
        CommonUtils.saveLoginFlag(PrefManager.getInstance(context), AppConfig.isCacheEnabled);
        if (callback != null) {
            callback.onSuccess(null);
        }
        dialog.dismiss();
    }
}
