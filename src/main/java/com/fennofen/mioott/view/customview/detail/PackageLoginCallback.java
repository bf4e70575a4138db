/*
 * Continues a subscribe tap from the package dialog after login succeeds: it runs the
 * terms-and-conditions check with the dialog's context, cast to Activity, and with a
 * DetailCallback to proceed. A failed login is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import android.app.Activity;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

class PackageLoginCallback implements ResultCallback {

    final PackageSubscribeClickListener owner;

    PackageLoginCallback(PackageSubscribeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        CommonUtils.checkTermsAndConditions((Activity) owner.dialog.context, new DetailCallback(this));
    }

    @Override
    public void onFailed(Object object) {

    }
}
