/*
 * Handles the result of the redeem request sent by RedeemClickCallback and reaches the package
 * genre view three owners up. On failure it shows a toast whose text comes from cached key 600201
 * when present. On success it hides the free-trial button if it is visible, shows a success toast
 * from key 600101 or its default text, and reloads the genres so the view reflects the redemption.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;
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
    public void onFailed(Object object) {
        Toast.makeText(owner.owner.owner.context, AppConfig.cachedNameMap.get("600201") != null ? (String) AppConfig.cachedNameMap.get("600201") : "Failed to redeem.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object object) {
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null) {
            TextUtils.isEmpty(userInfoBean.getUserId());
        }
        if (owner.owner.owner.freeTrialButton.getVisibility() == View.VISIBLE)
            owner.owner.owner.freeTrialButton.setVisibility(View.GONE);
        Toast.makeText(owner.owner.owner.context, AppConfig.cachedNameMap.get("600101") != null ? (String) AppConfig.cachedNameMap.get("600101") : "Redeemed successfully.", Toast.LENGTH_LONG).show();
        owner.owner.owner.loadGenres();
    }
}
