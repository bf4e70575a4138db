/*
 * Result callback that, on success, reads the globally held AppConfig.userInfoBean and tests
 * whether its user id is non-empty. Neither that test nor a failure changes any state.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;

class UserInfoCallback implements ResultCallback {
    final SeriesSelectionAdapter owner;

    UserInfoCallback(SeriesSelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        UserInfoBean userInfo = AppConfig.userInfoBean;
        if(userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
            }
        }
    }

    @Override
    public void onFailed(Object result) {

    }
}
