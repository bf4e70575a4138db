/*
 * Fourth link in the login chain. It takes the fetched UserInfoBean, fills it with the login ids,
 * publishes it to AppConfig and saves it through the root's PrefManager, then records analytics
 * according to the enabled flags. It ends the chain itself, or hands off to TokenSendCallback when
 * the token still has to be sent.
 */
package com.fennofen.mioott.util;

import android.widget.Toast;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.UserInfoBean;

class UserInfoCallback implements ResultCallback {

    final LoginCallback parent;

    final LoginInfoBean loginInfo;

    UserInfoCallback(LoginCallback parentCallback, LoginInfoBean loginInfoBean) {

        super();

        this.parent = parentCallback;

        this.loginInfo = loginInfoBean;

    }

    public void onFailed(Object param) {

        Toast.makeText(parent.parent.parent.context, "Please login with wifi!", 0).show();

    }

    public void onSuccess(Object param) {

        // The cast fails for a non-UserInfoBean result; an email of null makes the equals call
        // below throw.
        UserInfoBean userInfo = (UserInfoBean) param;
        AnalyticsTracker.GaEvent bundle;

        // Only the literal text "null" is turned into an empty email.
        if (userInfo.getEmail().equals("null")) {

            userInfo.setEmail("");

        }

        parent.parent.parent.listener.putString2(AppConfig.userKeyPrefKey, loginInfo.getUserKey());

        // Drops the first six characters of the identity string, the same trim MsisdnCallback
        // applies.
        AppConfig.pendingMobile = parent.msisdn.substring(6);
        AppConfig.pendingPin = userInfo.getEmail();
        AppConfig.lastSelectedChannel = loginInfo.getUserKey();
        AppConfig.pendingMessage = loginInfo.getUserId();

        // The user id and mobile are set before the bean becomes AppConfig.userInfoBean and is
        // saved, so both copies carry them.
        userInfo.setUserId(loginInfo.getUserId());
        userInfo.setMobile(parent.msisdn.substring(6));
        AppConfig.userInfoBean = userInfo;

        CommonUtils.saveUserInfo(parent.parent.parent.listener, userInfo);
        if (AppConfig.isNotificationEnabled) {

            UserPropertyTracker.getInstance().syncUserId();

        }

        if (AppConfig.isAdsEnabled) {

            // Setting the analytics client id needs only isAdsEnabled; the login event below also
            // requires isPushEnabled.
            AppConfig.session.setClientId2(parent.parent.parent.context, AppConfig.userInfoBean.getUserId());

            if (AppConfig.isPushEnabled) {

                bundle = AppConfig.session.new GaEvent();

                bundle.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
                bundle.setAction(AnalyticsTracker.AnalyticsLabel.MOBILE_NETWORK_LOGIN.getLabel());
                bundle.setLabel(AppConfig.userInfoBean.getUserId());
                bundle.setNonInteraction(false);

                AppConfig.session.trackGaEvent(parent.parent.parent.context, bundle);

            }

        }

        // If the token was already sent, or AppConfig.userId is null, the final callback gets the
        // UserInfoBean at once. Otherwise it gets null later, from TokenSendCallback, once the
        // send succeeds.
        if (parent.parent.parent.listener.getBoolean2("sentTokenToServer", false) || AppConfig.userId == null) {

            parent.parent.parent.callback.onSuccess(param);

        } else {

            AppConfig.dataSource.displayMessageFlagged(parent.parent.parent.context, new TokenSendCallback(this), AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);

        }

    }

}
