/*
 * Continues a package action after login: on success it runs the terms-and-conditions check and
 * passes a PlayCallback to go on; a failed login does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

class ReturnToActivityCallback implements ResultCallback {

    final PackageClickListener owner;

    ReturnToActivityCallback(PackageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        // The dialog's context is cast to Activity, so the dialog must have been built with an
        // Activity.
        CommonUtils.checkTermsAndConditions((Activity) owner.dialog.context, new PlayCallback(this));
    }

    @Override
    public void onFailed(Object object) {

    }
}
