/*
 * Handles the result of an email-update request for the tablet account view. On success it logs
 * analytics, writes the new email into the global user info (plus the given mobile if the profile
 * has none), saves and reloads that info, then shows the success page. On failure it logs the
 * failure, toasts a server-provided or bundled error message, and picks the next page from the
 * network type.
 */
package com.fennofen.mioott.view.view.tablet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.play.R;

/**
 * Callback for email verify update.
 */
class EmailVerifyCallback implements ResultCallback {

    /**
     * The account view listener whose activity supplies the context, resources and accountView
     * used on both paths.
     */
    final AccountViewListener host;
    /**
     * Email and mobile sent with the request; they are written into the profile only after the
     * update succeeds.
     */
    final String email;
    final String mobile;

    EmailVerifyCallback(AccountViewListener owner, String email, String mobile) {
        this.host = owner;
        this.email = email;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(Object obj) {
        // The tracking event is sent only while logged in; the password-admin analytics event
        // below depends only on isNotificationEnabled.
        if (AppConfig.isLoggedIn) {
            // Standard event tracker
            AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
            event.setEventType(AnalyticsTracker.EventType.STANDARD);
            event.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_EMAIL_SUCCESS);
            event.setEventValues(null);
            AppConfig.session.trackAppsFlyerEvent(host.activity.context, event);
        }

        // External analytics tracking
        if (AppConfig.isNotificationEnabled) {
            Bundle bundle = SettingsEvents.createChangePasswordBundle(true, "");
            ParamsBuilder.getInstance().logEvent(
                    ParamsBuilder.EventNames.menuPasswordAdminSubmit, bundle);
        }

        // The email is set before saving so the persisted profile carries it.
        AppConfig.userInfoBean.setEmail(email);
        // The given mobile only fills an empty profile mobile, stored through
        // setFibreMobileNumber; an existing mobile is left untouched.
        if (TextUtils.isEmpty(AppConfig.userInfoBean.getMobile()) && !TextUtils.isEmpty(mobile)) {
            AppConfig.userInfoBean.setFibreMobileNumber(mobile);
        }
        // Save and then reload, so AppConfig.userInfoBean is replaced by the copy read back from
        // preferences and matches what was persisted.
        CommonUtils.saveUserInfo(PrefManager.getInstance(host.activity.context),
                AppConfig.userInfoBean);
        AppConfig.userInfoBean = CommonUtils.loadUserInfo(
                PrefManager.getInstance(host.activity.context));
        host.activity.accountView.showSuccessPage();
    }

    @Override
    public void onFailed(Object obj) {
        // The cached text for key "200218" wins over the bundled string; the toast below makes the
        // same choice again.
        String failedMsg = (AppConfig.cachedNameMap.get("200218") != null)
                ? AppConfig.cachedNameMap.get("200218")
                : host.activity.getResources().getString(R.string.msg_accounterror20);

        // External analytics tracking
        if (AppConfig.isNotificationEnabled) {
            Bundle bundle = SettingsEvents.createChangePasswordBundle(false, failedMsg);
            ParamsBuilder.getInstance().logEvent(
                    ParamsBuilder.EventNames.menuPasswordAdminSubmit, bundle);
        }

        Toast.makeText(host.activity.context,
                (AppConfig.cachedNameMap.get("200218") != null)
                        ? AppConfig.cachedNameMap.get("200218")
                        : host.activity.getResources().getText(R.string.msg_accounterror20),
                Toast.LENGTH_SHORT).show();

        // On Wi-Fi the message page is shown; on any other connection the email page is shown
        // again with false.
        if (CommonUtils.isWifi(host.activity.getApplicationContext())) {
            host.activity.accountView.showMessagePage();
        } else {
            host.activity.accountView.showEmailPage(false);
        }
    }
}
