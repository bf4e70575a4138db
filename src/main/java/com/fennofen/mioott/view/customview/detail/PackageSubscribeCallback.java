/*
 * Once the redeem prompt succeeds, requests data for the package id through
 * AppConfig.dataSource.fetchMessage, with the result going to RedeemCallback2; failures are
 * ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;

import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;

class PackageSubscribeCallback implements ResultCallback {
    final PackageClickListener owner;

    PackageSubscribeCallback(PackageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        UserInfoBean userInfo = AppConfig.userInfoBean;
        if (userInfo != null) {
            TextUtils.isEmpty(userInfo.getUserId());
        }

        // The context and the package id both come through the owning listener's dialog and
        // packageInfo.
        AppConfig.dataSource.fetchMessage(this.owner.dialog.context, new RedeemCallback2(this), this.owner.packageInfo.getPackageId());
    }

    @Override
    public void onFailed(Object result) {
    }
}
