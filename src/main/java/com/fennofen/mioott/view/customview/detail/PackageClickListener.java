/*
 * On click, shows a redeem prompt in the dialog's context. PackageSubscribeCallback gets this
 * listener and later reads the dialog and the package through its final fields.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.util.CommonUtils;

class PackageClickListener implements View.OnClickListener {
    final ChoosePackageDialog dialog;

    final PackageInfoVO packageInfo;

    PackageClickListener(ChoosePackageDialog dialog, PackageInfoVO packageInfo) {
        this.dialog = dialog;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.showRedeemPrompt(this.dialog.context, new PackageSubscribeCallback(this));
    }
}
