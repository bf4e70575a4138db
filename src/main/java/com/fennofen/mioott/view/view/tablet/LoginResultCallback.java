/*
 * Handles the result of a login request for one of four login types: MSISDN, EMAIL, FIBRE or PT,
 * compared ignoring case. On failure it logs and reports a LOGIN_FAIL account event with the
 * identifier for that type. It may also track a failed-login event and a loginFail analytics
 * event. It then shows a toast, cached or bundled, and moves the account view to a page chosen by
 * type. On success it marks a pending login, tracks it, and requests the user info with a
 * LoginUserInfoCallback, which reads this instance's fields to finish the login.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ParamsBuilder.EventNames;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker.AnalyticsLabel;
import com.fennofen.mioott.util.AnalyticsTracker.EventCategory;
import com.fennofen.mioott.util.AnalyticsTracker.GaEvent;
import com.fennofen.mioott.util.AnalyticsTracker.ResultStatus;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

class LoginResultCallback implements ResultCallback {
    /**
     * The account screen listener; through holder.activity the callbacks reach the activity, its
     * accountView, resources and analytics helpers.
     */
    final AccountViewListener holder;
    /**
     * Chooses the branch here and in LoginUserInfoCallback; a value other than the four handled
     * types makes onFailed only log.
     */
    final String loginType;
    final String mobileNumber;
    final PrefManager preferences;
    /**
     * Reported on failure for both FIBRE and PT, and copied onto the user info on success for
     * those types.
     */
    final String fiberId;
    final String nric;
    final String mobileLoginId;
    final String emailLoginId;

    LoginResultCallback(AccountViewListener listener, String loginType, String mobileNumber, PrefManager preferences, String fiberId, String nric, String mobileLoginId, String emailLoginId) {
        holder = listener;
        this.loginType = loginType;
        this.mobileNumber = mobileNumber;
        this.preferences = preferences;
        this.fiberId = fiberId;
        this.nric = nric;
        this.mobileLoginId = mobileLoginId;
        this.emailLoginId = emailLoginId;
    }

    @Override
    public void onFailed(Object object) {
        // Logged with the accountView's current user id for every login type, including unhandled
        // ones.
        Log.w("dbg", "login type" + loginType + ", onfailed 0, userid=" + holder.activity.accountView.userId);
        if ("MSISDN".equalsIgnoreCase(loginType)) {
            // An empty or null id skips only the account event; the rest of the failure handling
            // still runs.
            if (!TextUtils.isEmpty(mobileLoginId))
                holder.activity.onAccountEvent(mobileLoginId, AnalyticsEvent.LOGIN_FAIL, loginType);
            // The tracker event needs both flags on, while the loginFail analytics event below
            // depends only on isNotificationEnabled.
            if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
                // GaEvent is an inner class of the session type, so it is created through the
                // AppConfig.session instance.
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                gaEvent.setAction(AnalyticsLabel.MOBILE_NO.getLabel());
                gaEvent.setLabel(ResultStatus.FAILED.getLabel());
                gaEvent.setNonInteraction(false);
                AppConfig.session.trackGaEvent(holder.activity.activity, gaEvent);
            }
            // The server-supplied text cached under this key wins when present, otherwise the
            // bundled string is used. The toast below repeats the same lookup, so the logged and
            // shown texts match.
            String msg = AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : holder.activity.getResources().getString(R.string.msg_accounterror1);
            if (AppConfig.isNotificationEnabled)
                ParamsBuilder.getInstance().logEvent(EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(msg));
            Toast.makeText(holder.activity.activity, AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : holder.activity.getResources().getText(R.string.msg_accounterror1), Toast.LENGTH_SHORT).show();
            // MSISDN returns to the message page; each other type ends on its own page.
            holder.activity.accountView.showMessagePage();
        } else if ("EMAIL".equalsIgnoreCase(loginType)) {
            if (!TextUtils.isEmpty(emailLoginId))
                holder.activity.onAccountEvent(emailLoginId, AnalyticsEvent.LOGIN_FAIL, loginType);
            if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                gaEvent.setAction(AnalyticsLabel.EMAIL.getLabel());
                gaEvent.setLabel(ResultStatus.FAILED.getLabel());
                gaEvent.setNonInteraction(false);
                AppConfig.session.trackGaEvent(holder.activity.activity, gaEvent);
            }
            // EMAIL, FIBRE and PT failures share this key and bundled string; they differ only in
            // reported id, action label and destination page.
            String msg = AppConfig.cachedNameMap.get("200217") != null ? AppConfig.cachedNameMap.get("200217") : holder.activity.getResources().getString(R.string.msg_accounterror17);
            if (AppConfig.isNotificationEnabled)
                ParamsBuilder.getInstance().logEvent(EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(msg));
            Toast.makeText(holder.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? AppConfig.cachedNameMap.get("200217") : holder.activity.getResources().getText(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
            holder.activity.accountView.showPage11();
        } else if ("FIBRE".equalsIgnoreCase(loginType)) {
            // FIBRE reports its failure with the fiber id, not the NRIC.
            if (!TextUtils.isEmpty(fiberId))
                holder.activity.onAccountEvent(fiberId, AnalyticsEvent.LOGIN_FAIL, loginType);
            if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                gaEvent.setAction(AnalyticsLabel.SINGNETID.getLabel());
                gaEvent.setLabel(ResultStatus.FAILED.getLabel());
                gaEvent.setNonInteraction(false);
                AppConfig.session.trackGaEvent(holder.activity.activity, gaEvent);
            }
            String msg = AppConfig.cachedNameMap.get("200217") != null ? AppConfig.cachedNameMap.get("200217") : holder.activity.getResources().getString(R.string.msg_accounterror17);
            if (AppConfig.isNotificationEnabled)
                ParamsBuilder.getInstance().logEvent(EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(msg));
            Toast.makeText(holder.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? AppConfig.cachedNameMap.get("200217") : holder.activity.getResources().getText(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
            holder.activity.accountView.showTvLoginPage();
        } else if ("PT".equalsIgnoreCase(loginType)) {
            // PT also reports with fiberId and uses the same action label as FIBRE, but ends on
            // the autofill page.
            if (!TextUtils.isEmpty(fiberId))
                holder.activity.onAccountEvent(fiberId, AnalyticsEvent.LOGIN_FAIL, loginType);
            if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                gaEvent.setCategory(EventCategory.LOGIN.getLabel());
                gaEvent.setAction(AnalyticsLabel.SINGNETID.getLabel());
                gaEvent.setLabel(ResultStatus.FAILED.getLabel());
                gaEvent.setNonInteraction(false);
                AppConfig.session.trackGaEvent(holder.activity.activity, gaEvent);
            }
            String msg = AppConfig.cachedNameMap.get("200217") != null ? AppConfig.cachedNameMap.get("200217") : holder.activity.getResources().getString(R.string.msg_accounterror17);
            if (AppConfig.isNotificationEnabled)
                ParamsBuilder.getInstance().logEvent(EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(msg));
            Toast.makeText(holder.activity.activity, AppConfig.cachedNameMap.get("200217") != null ? AppConfig.cachedNameMap.get("200217") : holder.activity.getResources().getText(R.string.msg_accounterror17), Toast.LENGTH_SHORT).show();
            holder.activity.accountView.showAutofillPage();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The cast expects a LoginInfoBean payload; any other type throws ClassCastException.
        LoginInfoBean logininfobean = (LoginInfoBean) object;
        // Set before the user info is fetched; LoginUserInfoCallback reads it in the MSISDN branch
        // to choose the toast text.
        holder.activity.accountView.pendingLogin = true;
        holder.activity.trackLogin(object);
        // The user id from the login reply keys the user info request. Passing this instance gives
        // that step the login type, entered identifiers and preferences.
        CommonUtils.dispatchToService(holder.activity.activity, new LoginUserInfoCallback(this), logininfobean.getUserId());
    }
}
