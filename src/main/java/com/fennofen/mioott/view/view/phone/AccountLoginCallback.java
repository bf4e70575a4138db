/*
 * Final step of the mobile-network login chain: it takes the user record fetched for the user id,
 * stores it as the app-wide user, sends analytics, passes the ids on to the screen's view listener
 * and closes the account screen. It reaches the screen through four outer links:
 * LoginInfoCallback, MsisdnVerifyCallback, TsiCallback and AccountPhoneListener. It also reads the
 * full number that LoginInfoCallback keeps. A failure ends the chain the same way the earlier
 * steps do, with a toast and a return to showPage41.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker.AnalyticsLabel;
import com.fennofen.mioott.util.AnalyticsTracker.EventCategory;
import com.fennofen.mioott.util.AnalyticsTracker.GaEvent;
import com.fennofen.mioott.util.AnalyticsTracker.ResultStatus;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

final class AccountLoginCallback implements ResultCallback {

    final LoginInfoCallback outer;

    AccountLoginCallback(LoginInfoCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed(Object result) {
        // The analytics event is sent only when both flags are on; the toast and page change below
        // run either way.
        if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
            GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(EventCategory.LOGIN.getLabel());
            event.setAction(AnalyticsLabel.MOBILE_NETWORK_LOGIN.getLabel());
            event.setLabel(ResultStatus.FAILED.getLabel());
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(outer.outer.outer.outer.phone.activity, event);
        }
        Toast.makeText(outer.outer.outer.outer.phone.activity, AppConfig.cachedNameMap.get("200217") == null ?
                        outer.outer.outer.outer.phone.getResources().getString(R.string.msg_accounterror17) :
                        AppConfig.cachedNameMap.get("200217"),
                Toast.LENGTH_SHORT).show();
        outer.outer.outer.outer.phone.accountView.showPage41();
    }

    @Override
    public void onSuccess(Object result) {
        UserInfoBean bean = (UserInfoBean) result;
        // An email that is the literal text "null" is stored as an empty string instead.
        if (bean.getEmail().equals("null")) {
            bean.setEmail("");
        }
        AppConfig.userInfoBean = bean;
        // The mobile is the number kept by LoginInfoCallback from index 6 on, so a ten-character
        // number keeps its last four characters.
        AppConfig.userInfoBean.setMobile(outer.number.substring(6));
        if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            // Here the event label is the user id rather than a status, so only logins with a
            // non-empty id are tracked.
            if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
                GaEvent event = AppConfig.session.new GaEvent();
                event.setCategory(EventCategory.LOGIN.getLabel());
                event.setAction(AnalyticsLabel.MOBILE_NETWORK_LOGIN.getLabel());
                event.setLabel(AppConfig.userInfoBean.getUserId());
                event.setNonInteraction(false);
                AppConfig.session.trackGaEvent(outer.outer.outer.outer.phone.activity, event);
            }

            if (AppConfig.isNotificationEnabled) {
                UserPropertyTracker.getInstance().syncUserId();
            }
        }
        // The push token is sent only when AppConfig.userId is set, whatever the tracking above
        // did.
        if (AppConfig.userId != null) {
            outer.outer.outer.outer.phone.viewListener.onLoginWithPassword(AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);
        }
        // Pass the pending item back to the caller
        if (AppConfig.isUserLoggedIn() && outer.outer.outer.outer.phone.loginResult != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            if (outer.outer.outer.outer.phone.item != null) {
                bundle.putSerializable("item_vo", outer.outer.outer.outer.phone.item);
            }
            intent.putExtras(bundle);
            // The result code comes from loginResult, and the activity finishes right after, so
            // the caller gets item_vo when one is pending.
            outer.outer.outer.outer.phone.activity.setResult(outer.outer.outer.outer.phone.loginResult.getCode(), intent);
        }
        outer.outer.outer.outer.phone.finish();
    }
}
