/*
 * ResultCallback bound to a MovieDetailView: on success it tests the current user's id for
 * emptiness, but only when AppConfig.userInfoBean is set; a failure is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class UserIdCheckCallback implements ResultCallback {
    final MovieDetailView detailView;

    UserIdCheckCallback(MovieDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(Object object) {
        if (AppConfig.userInfoBean != null) {
            TextUtils.isEmpty(AppConfig.userInfoBean.getUserId());
        }
    }

    @Override
    public void onFailed(Object object) {
    }
}
