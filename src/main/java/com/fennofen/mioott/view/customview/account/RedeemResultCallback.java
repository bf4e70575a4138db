/*
 * Final step of the redeem flow: it reports the outcome with a toast and, on success, hides the
 * free-trial icon and reloads the subscription info.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class RedeemResultCallback implements ResultCallback {
    final RedeemLoginCallback owner;

    RedeemResultCallback(RedeemLoginCallback parent) {
        this.owner = parent;
    }

    @Override
    public void onFailed(Object result) {
        // Prefers the cached text for key 600201 over the built-in message.
        Toast.makeText(this.owner.owner.view.context, AppConfig.cachedNameMap.get("600201") != null ? AppConfig.cachedNameMap.get("600201") : "Failed to redeem.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object result) {
        UserInfoBean bean = AppConfig.userInfoBean;
        if(bean != null && !TextUtils.isEmpty(bean.getUserId())) {
        }

        // Only a visible free-trial icon is changed to gone.
        if(this.owner.owner.view.freeTrialIcon.getVisibility() == View.VISIBLE) {
            this.owner.owner.view.freeTrialIcon.setVisibility(View.GONE);
        }

        // Prefers the cached text for key 600101 over the built-in success message.
        Toast.makeText(this.owner.owner.view.context, AppConfig.cachedNameMap.get("600101") != null ? AppConfig.cachedNameMap.get("600101") : "Redeemed successfully.", Toast.LENGTH_LONG).show();
        // Refreshes the subscription list in AppConfig through SubscriptionInfoCallback.
        this.owner.owner.view.loadSubscriptionInfo();
    }
}
