/*
 * Second link of the login chain. It merges the fetched profile with the login result and with the
 * details captured in LoginResponseCallback. It then publishes the user in AppConfig and in
 * preferences, and sends the push token along with the user id. TokenSendCallback continues from
 * there.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.UserInfoBean;

class LoginSuccessCallback implements ResultCallback {

    final LoginResponseCallback parent;
    final LoginInfoBean loginInfo;


    LoginSuccessCallback(LoginResponseCallback loginResponseCallback, LoginInfoBean loginInfoBean) {
        parent = loginResponseCallback;
        loginInfo = loginInfoBean;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        UserInfoBean userInfoBean = (UserInfoBean)result;
        // The user key comes from the login response, not from the captured fields, and it is
        // saved before the profile is changed.
        PrefManager.getInstance(parent.loading.context).putString2(AppConfig.userKeyPrefKey, loginInfo.getUserKey());
        if (userInfoBean.getEmail().equals("null")){
            userInfoBean.setEmail("");
        }
        AppConfig.pendingMobile = parent.mobile;
        AppConfig.pendingOtp = parent.fiberId;
        AppConfig.pendingPin = parent.email;
        AppConfig.lastSelectedChannel = loginInfo.getUserKey();
        AppConfig.pendingMessage = loginInfo.getUserId();
        // Each identity field is overwritten with the login result or a captured value, so only
        // fields not set here keep the values from the server profile.
        userInfoBean.setUserId(loginInfo.getUserId());
        userInfoBean.setNric(parent.nric);
        userInfoBean.setPdpa(parent.pdpa);
        userInfoBean.setEmail(parent.email);
        userInfoBean.setMobile(parent.mobile);
        userInfoBean.setFiberId(parent.fiberId);
        userInfoBean.setFibreMobileNumber((parent.fibreMobileNumber));
        AppConfig.userInfoBean = userInfoBean;
        CommonUtils.saveUserInfo(PrefManager.getInstance(parent.loading.context), userInfoBean);

        // The token is read from preferences with an empty default, so a device with no stored
        // token passes an empty string as the token.
        AppConfig.dataSource.displayMessageFlagged(parent.loading.context, new TokenSendCallback(this), AppConfig.userInfoBean.getUserId(), PrefManager.getInstance(parent.loading.context).getString2(AppConfig.gcmTokenKey, ""), true);
    }
}
