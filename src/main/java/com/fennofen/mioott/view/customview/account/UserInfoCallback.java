package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.core.util.ResponseListener;

/**
 * Listener bound to a SeriesView. Neither callback changes the view or any shared state.
 */
class UserInfoCallback implements ResponseListener {
  final SeriesView userInfoOwner;

  UserInfoCallback(SeriesView owner) {
    this.userInfoOwner = owner;
  }

  @Override
  public void onError(Object result) {
  }

  @Override
  public void onResponse(Object result) {
    if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
    }

  }
}
