/*
 * Handles the result of an email verification request started from AccountPhoneListener, reaching
 * the phone screen through holder. A failure resolves an error text, logs a failed submit when
 * notifications are enabled, and shows a toast. It then sends the account view back to page 2 on
 * Wi-Fi, or to goToPage4(false) otherwise. A success may send tracker and settings events, then
 * writes the email into AppConfig.userInfoBean, and the mobile number too when the profile lacks
 * one. It then saves and reloads that bean and shows page 5.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

class EmailVerifyCallback implements ResultCallback {
    final AccountPhoneListener holder;
     /**
      * The email and mobile number captured when the request was made; onSuccess stores them in
      * the user bean.
      */
     final String email;

    final  String mobile;

     EmailVerifyCallback( AccountPhoneListener holder,  String email,  String mobile) {
        this.holder = holder;
        this.email=email;
        this.mobile=mobile;
    }

    @Override
    public void onFailed(Object result) {
         // Text cached under this key in AppConfig.cachedNameMap wins over the bundled resource;
         // this String copy only feeds the analytics bundle, while the toast uses a separately
         // resolved CharSequence.
         String errorTac = AppConfig.cachedNameMap.get("200218") != null ? AppConfig.cachedNameMap.get("200218") : holder.phone.getResources().getString(R.string.msg_accounterror20);
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuPasswordAdminSubmit, SettingsEvents.createChangePasswordBundle(false, errorTac));
        }
        //邮箱验证失败后，需要弹出Tac错误提示
         CharSequence errorObject = AppConfig.cachedNameMap.get("200218") != null ? AppConfig.cachedNameMap.get("200218") : holder.phone.getResources().getText(R.string.msg_accounterror20);
         Toast.makeText(holder.phone.context, errorObject, Toast.LENGTH_SHORT).show();
        if (CommonUtils.isWifi(holder.phone.getApplicationContext())) {
             holder.phone.accountView.showPage2();
        } else {
             holder.phone.accountView.goToPage4(false);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
            appsFlyerEvent.setEventType(AnalyticsTracker.EventType.STANDARD);
            appsFlyerEvent.setEventName(AnalyticsTracker.EventName.LOGIN_SNBB_EMAIL_SUCCESS);
            appsFlyerEvent.setEventValues(null);
            AppConfig.session.trackAppsFlyerEvent(holder.phone.context, appsFlyerEvent);
        }
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuPasswordAdminSubmit, SettingsEvents.createChangePasswordBundle(true, ""));
        }

        AppConfig.userInfoBean.setEmail(email);
        // The mobile number is only filled in when the profile has none and a non-empty one was
        // entered, so an existing number is never overwritten.
        if (TextUtils.isEmpty(AppConfig.userInfoBean.getMobile()) && !TextUtils.isEmpty(mobile)) {
            AppConfig.userInfoBean.setFibreMobileNumber(mobile);
        }

        CommonUtils.saveUserInfo(PrefManager.getInstance(holder.phone.context), AppConfig.userInfoBean);
        AppConfig.userInfoBean = CommonUtils.loadUserInfo(PrefManager.getInstance(holder.phone.context));
         holder.phone.accountView.showPage5();
    }
}
