/*
 * On click, opens the redeem prompt in the dialog's context. The PurchaseCallback2 it passes
 * reaches back through this listener for the dialog and the chosen package.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.util.CommonUtils;

class PackageClickListener2 implements View.OnClickListener {
    final ChoosePackageDialog dialog;
    final PackageInfoVO packageInfo;

    PackageClickListener2(ChoosePackageDialog dialog, PackageInfoVO packageInfo) {
        this.dialog = dialog;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.showRedeemPrompt(dialog.context, new PurchaseCallback2(this));
    }
}
