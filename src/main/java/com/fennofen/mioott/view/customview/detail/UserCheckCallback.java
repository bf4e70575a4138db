/*
 * Result callback for a series view. On success it only reads the shared user info bean and its
 * user id, changing no state; failure is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class UserCheckCallback implements ResultCallback {
    final SeriesView content;
    UserCheckCallback(SeriesView parent) { content = parent; }
    @Override
    public void onSuccess(Object result) {
        UserInfoBean bean = AppConfig.userInfoBean;
        if (bean != null) {
            TextUtils.isEmpty(bean.getUserId());
        }
    }
    @Override
    public void onFailed(Object result) { }
}
