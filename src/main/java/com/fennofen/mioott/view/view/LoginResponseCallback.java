/*
 * First link of the login chain. It keeps the account details passed in by the loading screen and,
 * when login succeeds, requests the user profile by the returned user id. LoginSuccessCallback
 * reads these captured fields later through its parent reference. A failure ends the chain with no
 * action.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.LoginInfoBean;

class LoginResponseCallback implements ResultCallback {

    final AcLoading loading;
    final String mobile;
    final String fiberId;
    final String email;
    final String nric;
    final String pdpa;
    final String fibreMobileNumber;

    LoginResponseCallback(AcLoading loading, String str, String str2, String str3, String str4, String str5, String str6) {
        this.loading = loading;
        this.mobile = str;
        this.fiberId = str2;
        this.email = str3;
        this.nric = str4;
        this.pdpa = str5;
        this.fibreMobileNumber = str6;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        LoginInfoBean loginInfoBean = (LoginInfoBean) result;
        AppConfig.dataSource.openMessage(loading.context, new LoginSuccessCallback(this, loginInfoBean), loginInfoBean.getUserId());
    }
}
