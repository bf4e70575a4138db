/*
 * Once the result succeeds, opens the package subscription screen in the dialog context reached
 * through this callback's two owner links, for that dialog owner's package; failures are ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

class DetailCallback implements ResultCallback {
    final PackageLoginCallback owner;

    DetailCallback(PackageLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        CommonUtils.showPackageSubscription(this.owner.owner.dialog.context, this.owner.owner.packageInfo);
    }

    @Override
    public void onFailed(Object result) {
    }
}
