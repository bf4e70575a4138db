/*
 * Last link of the login chain. After the push token is sent, it marks the token as sent and sets
 * the old-login-type flag to false. It then reports the logged-in user to the user-property and
 * analytics trackers.
 */
package com.fennofen.mioott.view.view;

import android.text.TextUtils;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;

class TokenSendCallback implements ResultCallback {

    final LoginSuccessCallback parent;

    TokenSendCallback(LoginSuccessCallback loginSuccessCallback) {
        parent = loginSuccessCallback;
    }

    /**
     * On failure neither preference flag is written and no tracking happens.
     */
    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        PrefManager.getInstance(parent.parent.loading.context).putBoolean2("sentTokenToServer", true);
        PrefManager.getInstance(parent.parent.loading.context).putBoolean2(AppConfig.isOldLoginTypePrefKey, false);
        // LoginSuccessCallback has already set AppConfig.userInfoBean with the id from the login,
        // so this check skips tracking only when that id is null or empty.
        if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            if (AppConfig.isNotificationEnabled) {
                UserPropertyTracker.getInstance().syncUserId();
            }

            if (AppConfig.isAdsEnabled) {
                // When ads are enabled an event is always sent after the client id is set to the
                // user id. Its category, action and label are filled only when push is also
                // enabled.
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppConfig.session.setClientId2(parent.parent.loading.context, AppConfig.userInfoBean.getUserId());
                if (AppConfig.isPushEnabled){
                    gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.EMAIL.getLabel());
                    gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackGaEvent(parent.parent.loading.context, gaEvent);
            }
        }
    }
}
