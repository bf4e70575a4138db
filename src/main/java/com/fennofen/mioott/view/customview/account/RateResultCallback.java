/*
 * Result callback bound to a MovieDetailView whose success handler reads the stored user's id
 * without acting on it and whose failure handler is empty, so neither outcome changes the view.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class RateResultCallback implements ResultCallback {
    final MovieDetailView movieView;

    RateResultCallback(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onSuccess(Object dataObject) {
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null) {
            TextUtils.isEmpty(userInfoBean.getUserId());
        }
    }

    @Override
    public void onFailed(Object errors) {
    }
}
