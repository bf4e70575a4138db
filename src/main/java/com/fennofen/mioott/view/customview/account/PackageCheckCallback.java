/*
 * Runs after the login flow started by PackageSubscribeClickListener. If the user now holds the
 * owning PackageDetailView's package, the subscribe icon is hidden. Otherwise the subscription
 * screen opens and the icon is shown. onFailed does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.Arrays;

class PackageCheckCallback implements ResultCallback {
    final PackageSubscribeClickListener listener;

    PackageCheckCallback(PackageSubscribeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        String[] pkgString = new String[]{this.listener.owner.packageDetails.getPackageId()};
        if (CommonUtils.isSubscribedTo(Arrays.asList(pkgString))) {
            this.listener.owner.subscribeIcon.setVisibility(View.GONE);
            return;
        }
        CommonUtils.showPackageSubscription(this.listener.owner.context, this.listener.owner.packageDetails);
        this.listener.owner.subscribeIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(Object result) {
    }
}
