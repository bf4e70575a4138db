/*
 * Completes a successful login once the user info for the new user id arrives. It stores the
 * UserInfoBean as the shared AppConfig.userInfoBean, then branches on the login type held by the
 * LoginResultCallback. Each branch saves the info to preferences, may send tracker events and
 * shows a success toast. MSISDN stays open on the phone verify page, and EMAIL finishes the
 * activity. FIBRE and PT finish it only when the account has a user id and an e-mail, and
 * otherwise ask for an e-mail or just stop. Failures and unknown login types do nothing.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.AnalyticsTracker.AnalyticsLabel;
import com.fennofen.mioott.util.AnalyticsTracker.AppsFlyerEvent;
import com.fennofen.mioott.util.AnalyticsTracker.EventCategory;
import com.fennofen.mioott.util.AnalyticsTracker.EventName;
import com.fennofen.mioott.util.AnalyticsTracker.EventType;
import com.fennofen.mioott.util.AnalyticsTracker.GaEvent;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class LoginUserInfoCallback implements ResultCallback {
    /**
     * Source of the login type, entered identifiers, preferences and the holder used to reach the
     * activity and account view.
     */
    final LoginResultCallback login;

    LoginUserInfoCallback(LoginResultCallback loginResultCallback) {
        login = loginResultCallback;
    }

    @Override
    public void onFailed(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        Resources resources;
        int i;
        CharSequence text;
        // The cast expects a UserInfoBean payload, and getEmail() must return non-null for the
        // check below.
        UserInfoBean userinfobean = (UserInfoBean) object;
        // A literal "null" e-mail becomes empty, so the later TextUtils.isEmpty checks treat it as
        // no e-mail.
        if (userinfobean.getEmail().equals("null")) {
            userinfobean.setEmail("");
        }
        // From here AppConfig.userInfoBean and userinfobean are the same object, so setters on
        // either affect both and the saved copy.
        AppConfig.userInfoBean = userinfobean;
        if ("MSISDN".equalsIgnoreCase(login.loginType)) {
            // The mobile number typed at login is set before saving, so the stored info carries
            // it.
            AppConfig.userInfoBean.setMobile(login.mobileNumber);
            CommonUtils.saveUserInfo(login.preferences, AppConfig.userInfoBean);
            // The block needs a non-empty user id and at least one of isAdsEnabled or
            // isAutoPlayEnabled.
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()) && (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled)) {
                // Both events are created and passed to trackEvent whatever the flags; each flag
                // only decides whether that event's fields are filled in.
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isNotificationEnabled)
                    UserPropertyTracker.getInstance().syncUserId();
                if (AppConfig.isAdsEnabled) {
                    // With ads on, the user id is registered as a client id even when
                    // isPushEnabled leaves the event fields unset.
                    AppConfig.session.setClientId2(login.holder.activity.activity, AppConfig.userInfoBean.getUserId());
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                        gaEvent.setAction(AnalyticsLabel.MOBILE_NO.getLabel());
                        gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
                        gaEvent.setNonInteraction(false);
                    }
                }
                if (AppConfig.isAutoPlayEnabled) {
                    appsFlyerEvent.setEventType(EventType.STANDARD);
                    appsFlyerEvent.setEventName(EventName.LOGIN_MOBILENUMBER_SUCESS);
                    appsFlyerEvent.setEventValues(null);
                }
                AppConfig.session.trackEvent(login.holder.activity.activity, gaEvent, appsFlyerEvent);
            }
            // i holds either a numeric map key or a resource id, and resources says which: null
            // means look String.valueOf(i) up in cachedNameMap, non-null means read resource i.
            // Example: pendingLogin true, empty e-mail and no entry under 200106 set resources and
            // i = R.string.msg_accountok8.
            Activity activity = login.holder.activity.activity;
            // Use the server-provided message when cached, otherwise the bundled string
            if (login.holder.activity.accountView.pendingLogin && TextUtils.isEmpty(userinfobean.getEmail())) {
                i = 200106;
                if (AppConfig.cachedNameMap.get("200106") == null) {
                    resources = login.holder.activity.getResources();
                    i = R.string.msg_accountok8;
                } else {
                    resources = null;
                }
            } else {
                i = 200105;
                if (AppConfig.cachedNameMap.get("200105") == null) {
                    resources = login.holder.activity.getResources();
                    i = R.string.msg_accountok7;
                } else {
                    resources = null;
                }
            }
            if (resources == null)
                text = AppConfig.cachedNameMap.get(String.valueOf(i));
            else
                text = resources.getText(i);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            // onLoginSubmitted runs only when AppConfig.userId is set, receiving the new user id,
            // that stored id and the analytics flag.
            if (AppConfig.userId != null)
                login.holder.activity.accountListener.onLoginSubmitted(AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);
            // The return after the page change skips finish() at the end, so the activity stays
            // open on the phone verify page.
            login.holder.activity.accountView.refreshEmailState(userinfobean);
            login.holder.activity.accountView.showPhoneVerifyPage();
            return;
        } else if ("EMAIL".equalsIgnoreCase(login.loginType)) {
            // EMAIL saves the info as received; unlike MSISDN it sets no mobile number.
            CommonUtils.saveUserInfo(login.preferences, AppConfig.userInfoBean);
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()) && (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled)) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isNotificationEnabled)
                    UserPropertyTracker.getInstance().syncUserId();
                if (AppConfig.isAdsEnabled) {
                    AppConfig.session.setClientId2(login.holder.activity.activity, AppConfig.userInfoBean.getUserId());
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                        gaEvent.setAction(AnalyticsLabel.EMAIL.getLabel());
                        gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
                        gaEvent.setNonInteraction(false);
                    }
                }
                if (AppConfig.isAutoPlayEnabled) {
                    appsFlyerEvent.setEventType(EventType.STANDARD);
                    appsFlyerEvent.setEventName(EventName.LOGIN_EMAIL_SUCCESS);
                    appsFlyerEvent.setEventValues(null);
                }
                AppConfig.session.trackEvent(login.holder.activity.activity, gaEvent, appsFlyerEvent);
            }
            // The EMAIL, FIBRE and PT success toasts share this key and the bundled
            // msg_accountok6.
            Toast.makeText(login.holder.activity.activity, AppConfig.cachedNameMap.get("200103") != null ? AppConfig.cachedNameMap.get("200103") : login.holder.activity.getResources().getText(R.string.msg_accountok6), Toast.LENGTH_SHORT).show();
            login.holder.activity.accountView.refreshEmailState(userinfobean);
            // The result is set only when the user counts as logged in and a loginResult exists.
            // Its code becomes the result code, and the item, if any, is added as the "item_vo"
            // extra.
            if (AppConfig.isUserLoggedIn() && login.holder.activity.loginResult != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                if (login.holder.activity.item != null)
                    bundle.putSerializable("item_vo", login.holder.activity.item);
                intent.putExtras(bundle);
                login.holder.activity.activity.setResult(login.holder.activity.loginResult.getCode(), intent);
            }
            // After this the branch falls through to finish() at the end.
            if (AppConfig.userId != null)
                login.holder.activity.accountListener.onLoginSubmitted(AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);
        } else if ("FIBRE".equalsIgnoreCase(login.loginType)) {
            // The fiber id and NRIC entered at login go onto the info before it is saved.
            userinfobean.setFiberId(login.fiberId);
            userinfobean.setNric(login.nric);
            AppConfig.userInfoBean.setFiberId(login.fiberId);
            AppConfig.userInfoBean.setNric(login.nric);
            CommonUtils.saveUserInfo(login.preferences, userinfobean);
            // Unlike MSISDN and EMAIL, this tracking block does not first check for a user id.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isNotificationEnabled)
                    UserPropertyTracker.getInstance().syncUserId();
                if (AppConfig.isAdsEnabled) {
                    AppConfig.session.setClientId2(login.holder.activity.activity, AppConfig.userInfoBean.getUserId());
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                        gaEvent.setAction(AnalyticsLabel.SINGNETID.getLabel());
                        gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
                        gaEvent.setNonInteraction(false);
                    }
                }
                if (AppConfig.isAutoPlayEnabled) {
                    appsFlyerEvent.setEventType(EventType.STANDARD);
                    appsFlyerEvent.setEventName(EventName.LOGIN_SNBB_SUCCESS);
                    appsFlyerEvent.setEventValues(null);
                }
                AppConfig.session.trackEvent(login.holder.activity.activity, gaEvent, appsFlyerEvent);
            }
            Toast.makeText(login.holder.activity.activity, AppConfig.cachedNameMap.get("200103") != null ? AppConfig.cachedNameMap.get("200103") : login.holder.activity.getResources().getText(R.string.msg_accountok6), Toast.LENGTH_SHORT).show();
            // Without a user id the method returns after the toast, before both the e-mail check
            // and finish(), leaving the activity open.
            if (AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))
                return;
            // No e-mail on the account yet: ask for one instead of closing
            if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                // The activity type is set before the e-mail page is shown, and the return keeps
                // the activity open for that page.
                login.holder.activity.type = "registerEmail";
                login.holder.activity.accountView.showEmailPage(true);
                return;
            }
            // Reached only when the account has both a user id and an e-mail.
            if (AppConfig.isUserLoggedIn() && login.holder.activity.loginResult != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                if (login.holder.activity.item != null)
                    bundle.putSerializable("item_vo", login.holder.activity.item);
                intent.putExtras(bundle);
                login.holder.activity.activity.setResult(login.holder.activity.loginResult.getCode(), intent);
            }
        } else if ("PT".equalsIgnoreCase(login.loginType)) {
            // PT repeats the FIBRE steps, differing only in its action label and success event
            // name.
            userinfobean.setFiberId(login.fiberId);
            userinfobean.setNric(login.nric);
            AppConfig.userInfoBean.setFiberId(login.fiberId);
            AppConfig.userInfoBean.setNric(login.nric);
            CommonUtils.saveUserInfo(login.preferences, userinfobean);
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isNotificationEnabled)
                    UserPropertyTracker.getInstance().syncUserId();
                if (AppConfig.isAdsEnabled) {
                    AppConfig.session.setClientId2(login.holder.activity.activity, AppConfig.userInfoBean.getUserId());
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                        gaEvent.setAction(AnalyticsLabel.IPTVNO.getLabel());
                        gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
                        gaEvent.setNonInteraction(false);
                    }
                }
                if (AppConfig.isAutoPlayEnabled) {
                    appsFlyerEvent.setEventType(EventType.STANDARD);
                    appsFlyerEvent.setEventName(EventName.LOGIN_IPTV_SUCCESS);
                    appsFlyerEvent.setEventValues(null);
                }
                AppConfig.session.trackEvent(login.holder.activity.activity, gaEvent, appsFlyerEvent);
            }
            Toast.makeText(login.holder.activity.activity, AppConfig.cachedNameMap.get("200103") != null ? AppConfig.cachedNameMap.get("200103") : login.holder.activity.getResources().getText(R.string.msg_accountok6), Toast.LENGTH_SHORT).show();
            if (AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))
                return;
            // No e-mail on the account yet: ask for one instead of closing
            if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                login.holder.activity.type = "registerEmail";
                login.holder.activity.accountView.showEmailPage(true);
                return;
            }
            if (AppConfig.isUserLoggedIn() && login.holder.activity.loginResult != null) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                if (login.holder.activity.item != null)
                    bundle.putSerializable("item_vo", login.holder.activity.item);
                intent.putExtras(bundle);
                login.holder.activity.activity.setResult(login.holder.activity.loginResult.getCode(), intent);
            }
        } else
            return;
        // Reached by EMAIL, and by FIBRE and PT with a user id and an e-mail; MSISDN and unknown
        // types have already returned.
        login.holder.activity.finish();
    }
}
