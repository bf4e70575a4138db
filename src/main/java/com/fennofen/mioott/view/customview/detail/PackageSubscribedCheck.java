/*
 * Runs after the login started from the free-trial tap succeeds. It checks the genre's package id
 * against the user's subscriptions. If the user is already subscribed, the subscribe button is
 * hidden; otherwise the subscription screen opens and the button stays visible.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.Arrays;

class PackageSubscribedCheck implements ResultCallback {

    final FreeTrialClickListener owner;

    PackageSubscribedCheck(FreeTrialClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        if (CommonUtils.isSubscribedTo(Arrays.asList(owner.owner.genre.getPackageId()))) {
            owner.owner.subscribeButton.setVisibility(View.GONE);
        } else {
            CommonUtils.showPackageSubscription(owner.owner.context, owner.owner.genre);
            owner.owner.subscribeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(Object object) {

    }
}
