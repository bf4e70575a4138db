/*
 * Tag-based dispatch for a second package dialog: the IVR tag, "*send" and "cancel" act as in the
 * other package listeners, but the subscription dial list comes from the second subscribe method.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.view.View;

import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.view.customview.ActionDialog;

final class SecondPackageDialogListener implements View.OnClickListener {
    final Context context;
    final ActionDialog dialog;

    final PackageInfoVO packageInfo;

    SecondPackageDialogListener(Context context,
                                ActionDialog dialog, PackageInfoVO packageInfo) {
        this.context = context;
        this.dialog = dialog;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag().toString().equalsIgnoreCase("mysingtel")) {
            CommonUtils.callIvrNumber(context, dialog);
        } else if (v.getTag().toString().equalsIgnoreCase("*send")) {
            // Index 1 reads the second entry, so AppConfig.subscribePackageMethods must hold at
            // least two entries or this click throws IndexOutOfBoundsException.
            CommonUtils.callSubscriptionNumber(context, dialog, packageInfo, AppConfig.subscribePackageMethods.get(1).getDialList());
        } else if (v.getTag().toString().equalsIgnoreCase("cancel")) {
            // Only the cancel tag closes the dialog here; tags that match no branch do nothing.
            dialog.dismiss();
        }
    }
}
