/*
 * Finishes e-mail registration. When the request started by RegisterCallback succeeds, the entered
 * e-mail and password are copied onto the shared user info and the success page is shown.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class EmailPasswordCallback implements ResultCallback {
    final RegisterCallback register;

    EmailPasswordCallback(RegisterCallback registercallback) {
        register = registercallback;
    }

    @Override
    public void onFailed(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        AppConfig.userInfoBean.setEmail(register.email);
        AppConfig.userInfoBean.setPassword(register.password);
        register.holder.activity.accountView.showSuccessPage();
    }
}
