/*
 * Fills or hides the package row (contentLayout3) from a subscribed-package list request: a
 * failure hides the row.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.List;

class MainPackageListCallback implements ResultCallback {

    final AcOttMainPhone activity;

    MainPackageListCallback(AcOttMainPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {
        activity.contentLayout3.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object result) {

        // A reply that is null or not a List is ignored, and the row keeps its current visibility.
        // A List goes to addPackageSwimlanes as is.
        if (result != null) {
            if (result instanceof List) {
                List subscribedPackages = (List) result;
                activity.addPackageSwimlanes(subscribedPackages);
            }
        }
    }
}
