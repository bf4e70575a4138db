/*
 * After the redeem prompt succeeds, requests AppConfig.dataSource.fetchMessage for the chosen
 * package, and RedeemCallback2 handles the response. A failed prompt does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;

import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;

class PurchaseCallback2 implements ResultCallback {
    final PackageClickListener2 parent;

    PurchaseCallback2(PackageClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object data) {
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null) {
            TextUtils.isEmpty(userInfoBean.getUserId());
        }
        // The package id comes from the PackageInfoVO held by the parent listener, and the context
        // comes from its dialog.
        AppConfig.dataSource.fetchMessage(parent.dialog.context, new RedeemCallback2(this), parent.packageInfo.getPackageId());
    }

    @Override
    public void onFailed(Object data) {
        //Do nothing
    }
}
