/*
 * Last step of the chain started by onCancelRequested, reaching the activity through four owner
 * links back to AccountViewListener. On success it stores the returned UserInfoBean in AppConfig,
 * sets its mobile from the tsi string, tracks the login, sets the activity result and finishes the
 * activity. On failure it records a failed event when both the ads and push flags are set, then
 * shows an error and returns to the confirm page.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class MobileLoginCallback implements ResultCallback {
  final LoginInfoCallback owner;
  MobileLoginCallback(LoginInfoCallback owner){
    this.owner = owner;
  }

  @Override
  public void onFailed(Object data) {
    if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
      AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
      event.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
      event.setAction(AnalyticsTracker.AnalyticsLabel.MOBILE_NETWORK_LOGIN.getLabel());
      event.setLabel(AnalyticsTracker.ResultStatus.FAILED.getLabel());
      event.setNonInteraction(false);
      AppConfig.session.trackGaEvent(owner.owner.owner.owner.activity.activity, event);
    }
    Toast.makeText(owner.owner.owner.owner.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? (String)AppConfig.cachedNameMap.get("200217") : owner.owner.owner.owner.activity.getResources().getString(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
    this.owner.owner.owner.owner.activity.accountView.showConfirmPage();
  }

  @Override
  public void onSuccess(Object data) {
    UserInfoBean bean = (UserInfoBean)data;
    // An email equal to the text "null" is cleared to an empty string.
    if (bean.getEmail().equals("null")) {
      bean.setEmail("");
    }

    AppConfig.userInfoBean = bean;
    // substring(6) drops the first six characters, e.g. "0012345678" becomes "5678"; a tsi shorter
    // than six characters throws StringIndexOutOfBoundsException.
    AppConfig.userInfoBean.setMobile(owner.tsi.substring(6));
    // Tracking runs only when the stored bean has a non-empty user id, and that id becomes the
    // event label.
    if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
      if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
        AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
        event.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
        event.setAction(AnalyticsTracker.AnalyticsLabel.MOBILE_NETWORK_LOGIN.getLabel());
        event.setLabel(AppConfig.userInfoBean.getUserId());
        event.setNonInteraction(false);
        AppConfig.session.trackGaEvent(owner.owner.owner.owner.activity.activity, event);
      }

      if (AppConfig.isNotificationEnabled) {
        UserPropertyTracker.getInstance().syncUserId();
      }
    }

    // When AppConfig.userId is set, the listener's onLoginSubmitted runs with the bean's user id,
    // that userId and the analytics flag as its three arguments, starting a further dataSource
    // call.
    if (AppConfig.userId != null) {
      owner.owner.owner.owner.activity.accountListener.onLoginSubmitted(AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);
    }

    // A result is set only when the user counts as logged in and a loginResult exists, carrying
    // the same "item_vo" extra as onBackPressed.
    if (AppConfig.isUserLoggedIn() && owner.owner.owner.owner.activity.loginResult != null) {
      Bundle bundle = new Bundle();
      Intent itnt = new Intent();
      if (owner.owner.owner.owner.activity.item != null) {
        bundle.putSerializable("item_vo", owner.owner.owner.owner.activity.item);
      }

      itnt.putExtras(bundle);
      owner.owner.owner.owner.activity.activity.setResult(owner.owner.owner.owner.activity.loginResult.getCode(), itnt);
    }

    // The activity finishes on every success path, whether or not a result was set.
    owner.owner.owner.owner.activity.finish();
  }

}
