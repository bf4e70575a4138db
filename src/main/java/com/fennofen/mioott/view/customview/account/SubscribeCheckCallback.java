/*
 * Runs after the login that GenreSubscribeClickListener starts for a logged-out user; failures are
 * ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;

import java.util.Arrays;

class SubscribeCheckCallback implements ResultCallback {
    final GenreSubscribeClickListener clickListener;

    SubscribeCheckCallback(GenreSubscribeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object dataObject) {
        // If the newly logged-in user already has this package, the subscribe icon is hidden and
        // nothing opens; otherwise the subscription screen opens and the icon is made visible.
        if (CommonUtils.isSubscribedTo(Arrays.asList(new String[]{this.clickListener.packageView.genre.getPackageId()}))) {
            this.clickListener.packageView.subscribeIcon.setVisibility(8);
            return;
        }
        CommonUtils.showPackageSubscription(this.clickListener.packageView.context, this.clickListener.packageView.genre);
        this.clickListener.packageView.subscribeIcon.setVisibility(0);
    }

    @Override
    public void onFailed(Object errors) {
    }
}
