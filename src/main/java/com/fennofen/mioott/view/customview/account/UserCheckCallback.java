/*
 * A ResultCallback for KidsDetailView whose success handler reads the signed-in user's id after a
 * null check on userInfoBean, and whose failure handler does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;

class UserCheckCallback implements ResultCallback {
    final KidsDetailView owner;

    UserCheckCallback(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // This guards against a missing bean before the id is read.
        if (AppConfig.userInfoBean != null) {
            String userId = AppConfig.userInfoBean.getUserId();
            if (!TextUtils.isEmpty(userId)) {
            }
        }
    }

    @Override
    public void onFailed(Object result) {

    }
}
