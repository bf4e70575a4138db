/*
 * Click handler shared by the buttons of a package subscription dialog. It compares the clicked
 * view's tag without regard to case: one tag calls the IVR number, and "*send" dials the
 * subscription number using the dial list of the first subscribe method.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.view.View;

import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.view.customview.ActionDialog;

final class PackageDialogClickListener implements View.OnClickListener {
    final Context context;
    final ActionDialog dialog;

    final PackageInfoVO packageInfo;

    PackageDialogClickListener(Context context,
                               ActionDialog dialog, PackageInfoVO packageInfo) {
        this.context = context;
        this.dialog = dialog;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View v) {
        // Any other tag does nothing, and the dialog stays open.
        if (v.getTag().toString().equalsIgnoreCase("mysingtel")) {
            CommonUtils.callIvrNumber(context, dialog);
        } else if (v.getTag().toString().equalsIgnoreCase("*send")) {
            // Index 0 reads the first entry of AppConfig.subscribePackageMethods, so that list
            // must not be empty when this button is clicked.
            CommonUtils.callSubscriptionNumber(context, dialog, packageInfo, AppConfig.subscribePackageMethods.get(0).getDialList());
        }
    }
}
