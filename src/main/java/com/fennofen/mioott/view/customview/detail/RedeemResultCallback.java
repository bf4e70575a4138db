/*
 * Finishes a package redeem. On success it hides the free trial button, shows the cached "600101"
 * text or a default message, and reloads subscriptions. On failure it only shows the "600201" text
 * or its default in a toast.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class RedeemResultCallback implements ResultCallback {

    RedeemResultCallback(RedeemRequestCallback redeemOwner) {
        this.redeemOwner = redeemOwner;
    }

    @Override
    public void onSuccess(Object obj) {
        UserInfoBean bean = AppConfig.userInfoBean;
        if (bean != null && !TextUtils.isEmpty(bean.getUserId())) {
        }
        // Only a visible button is hidden; other visibility states are left as they are.
        if (redeemOwner.redeemOwner.packageView.freeTrialButton.getVisibility() == View.VISIBLE) {
            redeemOwner.redeemOwner.packageView.freeTrialButton.setVisibility(View.GONE);
        }
        Toast.makeText(redeemOwner.redeemOwner.packageView.context, AppConfig.cachedNameMap.get("600101") != null ?
                AppConfig.cachedNameMap.get("600101") : "Redeemed successfully.", Toast.LENGTH_LONG).show();
        // Reloading lets SubscriptionInfoCallback store the new package list on the user info and
        // in AppConfig.subscribedPackages.
        redeemOwner.redeemOwner.packageView.loadSubscriptions();
    }

    @Override
    public void onFailed(Object obj) {
        Toast.makeText(redeemOwner.redeemOwner.packageView.context, AppConfig.cachedNameMap.get("600201") != null ?
                AppConfig.cachedNameMap.get("600201") : "Failed to redeem.", Toast.LENGTH_LONG).show();
    }

    final RedeemRequestCallback redeemOwner;
}
