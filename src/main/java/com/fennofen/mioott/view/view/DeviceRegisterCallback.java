/*
 * Last step of the automatic registration chain. On success it saves the user key and merges the
 * values captured by RegisterDeviceCallback into the returned UserInfoBean. It then publishes that
 * bean in AppConfig and saves it to preferences, and reports the login to the user-property and
 * analytics trackers. It reaches the activity and the captured fields through
 * registerCallback.parent, so it only works when created from RegisterAccountCallback.onSuccess. A
 * failure only logs, and the stored user state stays as it was.
 */
package com.fennofen.mioott.view.view;

import android.text.TextUtils;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.UserInfoBean;

import com.fennofen.mioott.util.Logger;

class DeviceRegisterCallback implements ResultCallback {

    final RegisterAccountCallback registerCallback;

    DeviceRegisterCallback(RegisterAccountCallback registerAccountCallback) {
        registerCallback = registerAccountCallback;
    }

    @Override
    public void onFailed(Object result) {
        Logger.log("register device fail");
    }

    @Override
    public void onSuccess(Object result) {
        PrefManager.getInstance(registerCallback.parent.loading.context).putString2(AppConfig.userKeyPrefKey, registerCallback.parent.userKey);
        UserInfoBean userInfoBean = (UserInfoBean)result;
        // The response may carry the literal text "null", which is blanked here; the captured
        // email set further down then replaces the email in every case.
        if (userInfoBean.getEmail().equals("null")){
            userInfoBean.setEmail("");
        }
        AppConfig.pendingMobile = registerCallback.parent.mobile;
        AppConfig.pendingOtp = registerCallback.parent.fiberId;
        AppConfig.pendingPin = registerCallback.parent.email;
        AppConfig.lastSelectedChannel = registerCallback.parent.userKey;
        AppConfig.pendingMessage = registerCallback.parent.userId;
        // The locally captured values take priority over the response: each setter below
        // overwrites the field that came back from the server.
        userInfoBean.setUserId(registerCallback.parent.userId);
        userInfoBean.setNric(registerCallback.parent.nric);
        userInfoBean.setPdpa(registerCallback.parent.pdpa);
        userInfoBean.setEmail(registerCallback.parent.email);
        userInfoBean.setMobile(registerCallback.parent.mobile);
        userInfoBean.setFiberId(registerCallback.parent.fiberId);
        userInfoBean.setFibreMobileNumber((registerCallback.parent.fibreMobileNumber));
        // The merged bean is made global before it is saved, so the tracker checks below read this
        // same object.
        AppConfig.userInfoBean = userInfoBean;
        CommonUtils.saveUserInfo(
                PrefManager.getInstance(registerCallback.parent.loading.context), userInfoBean);

        // Tracking needs a non-empty user id. The id was just set from the captured userId, so an
        // empty captured id skips all tracking.
        if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            if (AppConfig.isNotificationEnabled){
                UserPropertyTracker.getInstance().syncUserId();
            }

            if (AppConfig.isAdsEnabled) {
                // When ads are enabled an event is always sent after the client id is set to the
                // user id. Its category, action and label are filled only when push is also
                // enabled; otherwise the event is tracked unfilled.
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppConfig.session.setClientId2(registerCallback.parent.loading.context, AppConfig.userInfoBean.getUserId());
                if (AppConfig.isPushEnabled){
                    gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.EMAIL.getLabel());
                    gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackGaEvent(registerCallback.parent.loading.context, gaEvent);
            }
        }
    }
}
