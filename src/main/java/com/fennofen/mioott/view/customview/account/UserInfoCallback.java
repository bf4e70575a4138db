/*
 * Result callback for a SeriesView that changes no state. A failure does nothing, and a success
 * only evaluates whether AppConfig.userInfoBean exists with a non-empty user id.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;

class UserInfoCallback implements ResultCallback {
  final SeriesView userInfoOwner;

  UserInfoCallback(SeriesView owner) {
    this.userInfoOwner = owner;
  }

  @Override
  public void onFailed(Object result) {
  }

  @Override
  public void onSuccess(Object result) {
    if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
    }

  }
}
