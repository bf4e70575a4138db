package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * On success opens the subscription screen for the package of the dialog's tap; failure is ignored.
 */
class PlayCallback implements ResultCallback {
    final ReturnToActivityCallback owner;

    PlayCallback(ReturnToActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        CommonUtils.showPackageSubscription(
                owner.owner.dialog.context,
                owner.owner.packageInfo
        );
    }

    @Override
    public void onFailed(Object data) {
        //Do nothing
    }
}
