/*
 * Handles the outcome of a login request. On success it flags the account view for reset, reports
 * the login state and starts a user info fetch whose UserInfoCallback reads this object's fields.
 * On failure it branches on the login type (MSISDN, EMAIL, FIBRE or PT). Each branch reports the
 * failed identifier, may send an analytics event, shows a toast from cached text or a bundled
 * string, and returns the account view to that type's entry page. Any other type does nothing on
 * failure.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

class LoginResultCallback implements ResultCallback {
	final AccountPhoneListener owner;
	final String loginType;
	final String userId;
	final PrefManager session;
	final String fiberId;
	final String nric;
	final String mobileNo;
	final String email;
	/**
	 * Holds everything UserInfoCallback needs later. The login type picks its branch, userId
	 * becomes the mobile number for MSISDN, fiberId and nric are written into the user info for
	 * FIBRE and PT, and session is where the user info gets saved.
	 */
	LoginResultCallback(AccountPhoneListener aol,String type,String userId,PrefManager session,String fiberId,String nric,String mobile,String email){
		owner=aol;
		this.loginType=type;
		this.userId=userId;
		this.session=session;
		this.fiberId=fiberId;
		this.nric=nric;
		this.mobileNo=mobile;
		this.email=email;

	}

	@Override
	public void onSuccess(Object taskResult) {
		// The cast assumes the login task hands back a LoginInfoBean; any other type throws
		// ClassCastException here.
		LoginInfoBean loginInfoBean = (LoginInfoBean) taskResult;
		// Set before the user info fetch starts, so UserInfoCallback always sees it as true when
		// it picks the MSISDN success toast.
		owner.phone.accountView.resetFlag = true;
		owner.phone.reportLoginState(taskResult);
		// The fetch uses the user id returned by the server, not the userId field typed in at
		// login.
		CommonUtils.dispatchToService(owner.phone.activity, new UserInfoCallback(this), loginInfoBean.getUserId());
	}

	@Override
	public void onFailed(Object taskResult) {
		Log.w("gyy", "login type" + loginType + ", onfailed 0, userid=" + owner.phone.accountView.userId);
		// The type check ignores case, so "email" and "EMAIL" take the same branch.
		if ("MSISDN".equalsIgnoreCase(loginType)) {
			// The failed identifier is reported only when it is non-empty; the toast and page
			// change still happen when it is empty.
			if (!TextUtils.isEmpty(mobileNo))
				owner.phone.notifyResult(mobileNo, AnalyticsEvent.LOGIN_FAIL, loginType);
			// The analytics event is sent only when both flags are set. The action label names the
			// login method and the label marks a failure.
			if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
				AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
				gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
				gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.MOBILE_NO.getLabel());
				gaEvent.setLabel(AnalyticsTracker.ResultStatus.FAILED.getLabel());
				gaEvent.setNonInteraction(false);
				AppConfig.session.trackGaEvent(owner.phone.activity, gaEvent);
			}

			// Text cached under key "200208" wins over the bundled string, and the same choice is
			// used for the logged bundle and the toast.
			String loginFiledByMobile = (AppConfig.cachedNameMap.get("200208") != null) ?
					AppConfig.cachedNameMap.get("200208") : owner.phone.getResources().getString(R.string.msg_accounterror1);

			if (AppConfig.isNotificationEnabled)
				ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(loginFiledByMobile));

			Toast.makeText(owner.phone.activity, AppConfig.cachedNameMap.get("200208") != null ?	AppConfig.cachedNameMap.get("200208")
					: owner.phone.getResources().getText(R.string.msg_accounterror1),	Toast.LENGTH_SHORT).show();
			// A failed mobile login goes back to page 2 so the number can be entered again.
			owner.phone.accountView.showPage2();
		} else if ("EMAIL".equalsIgnoreCase(loginType)) {
			if (!TextUtils.isEmpty(email))
				owner.phone.notifyResult(email, AnalyticsEvent.LOGIN_FAIL, loginType);

			if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
				AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
				gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
				gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.EMAIL.getLabel());
				gaEvent.setLabel(AnalyticsTracker.ResultStatus.FAILED.getLabel());
				gaEvent.setNonInteraction(false);
				AppConfig.session.trackGaEvent(owner.phone.activity, gaEvent);
			}

			String loginFailedByEmail = (AppConfig.cachedNameMap.get("200217") != null) ?
					AppConfig.cachedNameMap.get("200217") : owner.phone.getResources().getString(R.string.msg_accounterror17);

			if (AppConfig.isNotificationEnabled)
				ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(loginFailedByEmail));

			Toast.makeText(owner.phone.activity, AppConfig.cachedNameMap.get("200217") != null ?	AppConfig.cachedNameMap.get("200217")
					: owner.phone.getResources().getText(R.string.msg_accounterror17),Toast.LENGTH_SHORT).show();
			owner.phone.accountView.showPage11();
		} else if ("FIBRE".equalsIgnoreCase(loginType)) {
			// FIBRE and PT both report fiberId as the failed identifier.
			if (!TextUtils.isEmpty(fiberId))
				owner.phone.notifyResult(fiberId, AnalyticsEvent.LOGIN_FAIL, loginType);

			if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
				AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
				gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
				gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.SINGNETID.getLabel());
				gaEvent.setLabel(AnalyticsTracker.ResultStatus.FAILED.getLabel());
				gaEvent.setNonInteraction(false);
				AppConfig.session.trackGaEvent(owner.phone.activity, gaEvent);
			}

			// FIBRE shows the same message, from key "200217" or msg_accounterror17, as the EMAIL
			// branch.
			String loginFailedByEmail = (AppConfig.cachedNameMap.get("200217") != null) ?
					AppConfig.cachedNameMap.get("200217") : owner.phone.getResources().getString(R.string.msg_accounterror17);

			if (AppConfig.isNotificationEnabled)
				ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(loginFailedByEmail));

			Toast.makeText(owner.phone.activity, AppConfig.cachedNameMap.get("200217") != null ?	AppConfig.cachedNameMap.get("200217")
					: owner.phone.getResources().getText(R.string.msg_accounterror17),	Toast.LENGTH_SHORT).show();
			owner.phone.accountView.showPage51();
		} else if ("PT".equalsIgnoreCase(loginType)) {
			// PT repeats the FIBRE steps with the same identifier, analytics action and message.
			// It differs only in the page it returns to, 61 instead of 51.
			if (!TextUtils.isEmpty(fiberId))
				owner.phone.notifyResult(fiberId, AnalyticsEvent.LOGIN_FAIL, loginType);
			if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
				AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
				gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
				gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.SINGNETID.getLabel());
				gaEvent.setLabel(AnalyticsTracker.ResultStatus.FAILED.getLabel());
				gaEvent.setNonInteraction(false);
				AppConfig.session.trackGaEvent(owner.phone.activity, gaEvent);
			}

			String loginFailedByEmail = (AppConfig.cachedNameMap.get("200217") != null) ?
					AppConfig.cachedNameMap.get("200217") : owner.phone.getResources().getString(R.string.msg_accounterror17);

			if (AppConfig.isNotificationEnabled)
				ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.loginFail, SettingsEvents.createSettingsErrorBundle(loginFailedByEmail));

			Toast.makeText(owner.phone.activity, AppConfig.cachedNameMap.get("200217") != null ?	AppConfig.cachedNameMap.get("200217")
					: owner.phone.getResources().getText(R.string.msg_accounterror17),	Toast.LENGTH_SHORT).show();
			owner.phone.accountView.showPage61();
		}
	}


}
