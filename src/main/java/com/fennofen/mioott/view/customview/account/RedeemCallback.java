/*
 * Reports the result of a package redeem started by RedeemClickCallback. On success it hides the
 * genre view's free-trial icon, shows a long toast and calls loadSubscriptions so the stored
 * subscriptions are fetched again; on failure it only shows a toast.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class RedeemCallback implements ResultCallback {
    final RedeemClickCallback owner;

    RedeemCallback(RedeemClickCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object dataObject) {
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null) {
            TextUtils.isEmpty(userInfoBean.getUserId());
        }
        if (this.owner.clickListener.packageView.freeTrialIcon.getVisibility() == 0) {
            this.owner.clickListener.packageView.freeTrialIcon.setVisibility(8);
        }
        // The message comes from AppConfig.cachedNameMap when the map has an entry for the key,
        // and otherwise the English literal is shown; onFailed follows the same pattern.
        Toast.makeText(this.owner.clickListener.packageView.context, AppConfig.cachedNameMap.get("600101") != null ? (String) AppConfig.cachedNameMap.get("600101") : "Redeemed successfully.", 1).show();
        this.owner.clickListener.packageView.loadSubscriptions();
    }

    @Override
    public void onFailed(Object errors) {
        Toast.makeText(this.owner.clickListener.packageView.context, AppConfig.cachedNameMap.get("600201") != null ? (String) AppConfig.cachedNameMap.get("600201") : "Failed to redeem.", 1).show();
    }
}
