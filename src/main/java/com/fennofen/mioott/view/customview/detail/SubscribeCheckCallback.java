/*
 * Runs after a login started by the subscribe button. If the user turns out to hold this package
 * already, the subscribe button is hidden; otherwise the subscription dialog opens and the button
 * stays visible.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;

import java.util.Arrays;

class SubscribeCheckCallback implements ResultCallback {

    SubscribeCheckCallback(SubscribeClickListener detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(Object obj) {
        // The check passes this package id alone, wrapped in a one-element list.
        if (CommonUtils.isSubscribedTo(Arrays.asList(detailView.packageView.packageDetails.getPackageId()))) {
            detailView.packageView.subscribeButton.setVisibility(View.GONE);
        } else {
            // Call subscribe dialog here
            CommonUtils.showPackageSubscription(detailView.packageView.context, detailView.packageView.packageDetails);
            detailView.packageView.subscribeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(Object obj) {
    }

    final SubscribeClickListener detailView;
}
