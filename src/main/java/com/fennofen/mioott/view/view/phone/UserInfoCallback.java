/*
 * Completes a login after the user info fetch started by LoginResultCallback succeeds. It replaces
 * the global user info with the fetched bean, then branches on the login type held by that
 * callback. Each branch saves the user info, may send login analytics, shows a success toast and
 * updates the account screen. MSISDN stays on screen at page 3. EMAIL, FIBRE and PT may set an
 * activity result carrying the chosen item, and a FIBRE or PT user without an email is sent to the
 * register-email page. The screen finishes only when the method reaches its end; unknown types
 * return early.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.analytics.UserPropertyTracker;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

	class UserInfoCallback implements ResultCallback{
		final LoginResultCallback loginResult;
		UserInfoCallback(LoginResultCallback loginCb){
			this.loginResult = loginCb;
		}
		
		@Override
		public void onSuccess(Object taskResult) {
			// The cast assumes the fetch hands back a UserInfoBean.
			UserInfoBean userInfoBean = (UserInfoBean) taskResult;

			// The literal text "null" is turned into an empty email, so the later
			// TextUtils.isEmpty checks treat it as missing.
			if (userInfoBean.getEmail().equals("null")){
				userInfoBean.setEmail("");
			}
			// From here on, AppConfig.userInfoBean and userInfoBean are the same object, so a
			// setter called on either one changes both.
			AppConfig.userInfoBean =userInfoBean;
			if ("MSISDN".equalsIgnoreCase(loginResult.loginType)) {
				// For mobile login, the mobile number is the id the user typed, kept by
				// LoginResultCallback, not a value from the server.
				AppConfig.userInfoBean.setMobile(loginResult.userId);
				CommonUtils.saveUserInfo(loginResult.session, AppConfig.userInfoBean);
				// Analytics run only for a user info with a non-empty user id.
				if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
					// Both events are created and passed to trackEvent whenever either flag is
					// set. The analytics event is filled only with isAdsEnabled and isPushEnabled,
					// and the AppsFlyerEvent only with isAutoPlayEnabled.
					if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
						AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
						AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
						if (AppConfig.isNotificationEnabled) {
							UserPropertyTracker.getInstance().syncUserId();
						}
						if (AppConfig.isAdsEnabled) {
							// The client id is set to the user id whenever isAdsEnabled holds,
							// even when isPushEnabled leaves the event unfilled.
							AppConfig.session.setClientId2(loginResult.owner.phone.activity, AppConfig.userInfoBean.getUserId());
							if (AppConfig.isPushEnabled) {
								gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
								gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.MOBILE_NO.getLabel());
								gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
								gaEvent.setNonInteraction(false);
							}
						}
						if (AppConfig.isAutoPlayEnabled) {
							afEvent.setEventType(AnalyticsTracker.EventType.STANDARD);
							afEvent.setEventName(AnalyticsTracker.EventName.LOGIN_MOBILENUMBER_SUCESS);
							afEvent.setEventValues(null);
						}
						AppConfig.session.trackEvent(loginResult.owner.phone.activity, gaEvent, afEvent);
					}
				}
				// resetFlag was set by LoginResultCallback before this fetch began, so in
				// practice the toast depends on whether the email is empty. Cached text wins over
				// the bundled string.
				if(loginResult.owner.phone.accountView.resetFlag && TextUtils.isEmpty(userInfoBean.getEmail()))
					Toast.makeText(loginResult.owner.phone.activity,AppConfig.cachedNameMap.get("200106") != null ?AppConfig.cachedNameMap.get("200106"):loginResult.owner.phone.getResources().getText(R.string.msg_accountok8),Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(loginResult.owner.phone.activity,AppConfig.cachedNameMap.get("200105") != null ? AppConfig.cachedNameMap.get("200105"):loginResult.owner.phone.getResources().getText(R.string.msg_accountok7),Toast.LENGTH_SHORT).show();

				// The password-login listener is told only when a global user id exists. It gets
				// the fetched user id, the global user id and the analytics flag.
				if (AppConfig.userId != null) {
					loginResult.owner.phone.viewListener.onLoginWithPassword(AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);
				}
				loginResult.owner.phone.accountView.updateEmailState(userInfoBean);
				// Returning here skips the finish call at the end, which leaves the activity open
				// on page 3.
				loginResult.owner.phone.accountView.showPage3();
				// Mobile login stays on this screen
				return;
			} else if ("EMAIL".equalsIgnoreCase(loginResult.loginType)) {
				// EMAIL saves the fetched info unchanged; it adds no mobile number, fiber id or
				// nric.
				CommonUtils.saveUserInfo(loginResult.session, AppConfig.userInfoBean);
				if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
					if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
						AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
						AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
						if (AppConfig.isNotificationEnabled) {
							UserPropertyTracker.getInstance().syncUserId();
						}
						if (AppConfig.isAdsEnabled) {
							AppConfig.session.setClientId2(loginResult.owner.phone.activity, AppConfig.userInfoBean.getUserId());
							if (AppConfig.isPushEnabled) {
								gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
								gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.EMAIL.getLabel());
								gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
								gaEvent.setNonInteraction(false);
							}
						}
						if (AppConfig.isAutoPlayEnabled) {
							afEvent.setEventType(AnalyticsTracker.EventType.STANDARD);
							afEvent.setEventName(AnalyticsTracker.EventName.LOGIN_EMAIL_SUCCESS);
							afEvent.setEventValues(null);
						}
						AppConfig.session.trackEvent(loginResult.owner.phone.activity, gaEvent, afEvent);
					}
				}
				Toast.makeText(loginResult.owner.phone.activity, AppConfig.cachedNameMap.get("200103") != null ?	AppConfig.cachedNameMap.get("200103")
						: loginResult.owner.phone.getResources().getText(R.string.msg_accountok6),Toast.LENGTH_SHORT).show();
				loginResult.owner.phone.accountView.updateEmailState(userInfoBean);
				// A result is set only when the user is logged in and a login result code was
				// given. The bundle carries the item under "item_vo" when there is one and is
				// empty otherwise.
				if (AppConfig.isUserLoggedIn() && loginResult.owner.phone.loginResult!=null) {
					Bundle bundle= new Bundle();
					Intent intent=new Intent();
					if(loginResult.owner.phone.item!=null)
						bundle.putSerializable("item_vo", loginResult.owner.phone.item);

					intent.putExtras(bundle);
					loginResult.owner.phone.activity.setResult(loginResult.owner.phone.loginResult.getCode(), intent);
				}
				// As in the mobile branch, the listener is told only when a global user id exists;
				// EMAIL then falls through to finish.
				if (AppConfig.userId != null) {
					loginResult.owner.phone.viewListener.onLoginWithPassword(AppConfig.userInfoBean.getUserId(), AppConfig.userId, AppConfig.isAnalyticsEnabled);
				}
			} else if ("FIBRE".equalsIgnoreCase(loginResult.loginType)) {
				// Fiber id and nric are not in the fetched info. They come from the values typed
				// at login and are stored before the save.
				userInfoBean.setFiberId(loginResult.fiberId);
				userInfoBean.setNric(loginResult.nric);
				AppConfig.userInfoBean.setFiberId(loginResult.fiberId);
				AppConfig.userInfoBean.setNric(loginResult.nric);
				CommonUtils.saveUserInfo(loginResult.session, userInfoBean);
				// Unlike MSISDN and EMAIL, these analytics run before the user id is checked, so
				// an empty user id can still reach setClientId2 and the event label.
				if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
					AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
					AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
					if (AppConfig.isNotificationEnabled) {
						UserPropertyTracker.getInstance().syncUserId();
					}
					if (AppConfig.isAdsEnabled) {
						AppConfig.session.setClientId2(loginResult.owner.phone.activity, AppConfig.userInfoBean.getUserId());
						if (AppConfig.isPushEnabled) {
							gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
							gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.SINGNETID.getLabel());
							gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
							gaEvent.setNonInteraction(false);
						}
					}
					if (AppConfig.isAutoPlayEnabled) {
						afEvent.setEventType(AnalyticsTracker.EventType.STANDARD);
						afEvent.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_SUCCESS);
						afEvent.setEventValues(null);
					}
					AppConfig.session.trackEvent(loginResult.owner.phone.activity, gaEvent, afEvent);
				}
				Toast.makeText(loginResult.owner.phone.activity,
						AppConfig.cachedNameMap.get("200103") != null ? AppConfig.cachedNameMap.get("200103")
								: loginResult.owner.phone.getResources().getText(R.string.msg_accountok6),
						Toast.LENGTH_SHORT).show();
				// A missing user id stops here after the toast, without a result and without
				// finishing.
				if (AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
					return;
				}
				// A user without an email is switched to the register-email flow on page 4 and the
				// screen stays open. No activity result is set in this case.
				if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
					loginResult.owner.phone.type="registerEmail";
					loginResult.owner.phone.accountView.goToPage4(true);
					return;
				}
				if (AppConfig.isUserLoggedIn() && loginResult.owner.phone.loginResult!=null) {
					Bundle bundle= new Bundle();
					Intent intent=new Intent();
					if(loginResult.owner.phone.item!=null)
						bundle.putSerializable("item_vo", loginResult.owner.phone.item);
					intent.putExtras(bundle);
					loginResult.owner.phone.activity.setResult(loginResult.owner.phone.loginResult.getCode(), intent);
				}
			} else if ("PT".equalsIgnoreCase(loginResult.loginType)) {
				// PT repeats the FIBRE steps. Only the analytics action (IPTVNO) and the event
				// name differ.
				userInfoBean.setFiberId(loginResult.fiberId);
				userInfoBean.setNric(loginResult.nric);
				AppConfig.userInfoBean.setFiberId(loginResult.fiberId);
				AppConfig.userInfoBean.setNric(loginResult.nric);
				CommonUtils.saveUserInfo(loginResult.session, userInfoBean);
				if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
					AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
					AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
					if (AppConfig.isNotificationEnabled) {
						UserPropertyTracker.getInstance().syncUserId();
					}
					if (AppConfig.isAdsEnabled) {
						AppConfig.session.setClientId2(loginResult.owner.phone.activity, AppConfig.userInfoBean.getUserId());
						if (AppConfig.isPushEnabled) {
							gaEvent.setCategory(AnalyticsTracker.EventCategory.LOGIN.getLabel());
							gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.IPTVNO.getLabel());
							gaEvent.setLabel(AppConfig.userInfoBean.getUserId());
							gaEvent.setNonInteraction(false);
						}
					}
					if (AppConfig.isAutoPlayEnabled) {
						afEvent.setEventType(AnalyticsTracker.EventType.STANDARD);
						afEvent.setEventName(AnalyticsTracker.EventName.LOGIN_IPTV_SUCCESS);
						afEvent.setEventValues(null);
					}
					AppConfig.session.trackEvent(loginResult.owner.phone.activity, gaEvent, afEvent);
				}
				Toast.makeText(loginResult.owner.phone.activity,
						AppConfig.cachedNameMap.get("200103") != null ? AppConfig.cachedNameMap.get("200103")
								: loginResult.owner.phone.getResources().getText(R.string.msg_accountok6),
						Toast.LENGTH_SHORT).show();
				if (AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
					return;
				}
				if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
					loginResult.owner.phone.type="registerEmail";
					loginResult.owner.phone.accountView.goToPage4(true);
					return;
				}

				if (AppConfig.isUserLoggedIn() && loginResult.owner.phone.loginResult!=null) {
					Bundle bundle= new Bundle();
					Intent intent=new Intent();
					if(loginResult.owner.phone.item!=null)
						bundle.putSerializable("item_vo", loginResult.owner.phone.item);
					intent.putExtras(bundle);
					loginResult.owner.phone.activity.setResult(loginResult.owner.phone.loginResult.getCode(), intent);
				}
			} else {
				// Unknown login types change nothing on screen and never finish, although the
				// global user info has already been replaced.
				return;
			}
			// Reached only by EMAIL, and by FIBRE and PT when both the user id and the email are
			// present.
			loginResult.owner.phone.finish();
		}

		/**
		 * A failed user info fetch is ignored, so the screen stays as it was after login.
		 */
		@Override
		public void onFailed(Object taskResult) {

		}
}
