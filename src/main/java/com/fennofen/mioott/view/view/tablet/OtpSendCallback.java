/*
 * Handles the result of an OTP send request. A "success" result shows a confirmation toast, stamps
 * AppConfig.lastSyncTimestamp and opens the message page. An unsuccessful response or a failed
 * call shows an error toast and routes the user by login and email state. Unlike the resend
 * callback, only success reaches the message page.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.GetOTPBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import java.util.Date;

/**
 * Callback for sending an OTP.
 */
class OtpSendCallback implements ResultCallback {

    final AccountViewListener owner;

    OtpSendCallback(AccountViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        GetOTPBean rs = (GetOTPBean) obj;
        // A null bean or a result other than "success" (case ignored) counts as unsuccessful.
        if (rs != null && "success".equalsIgnoreCase(rs.getResult())) {
            Toast.makeText(owner.activity.context,
                    (AppConfig.cachedNameMap.get("200101") != null)
                            ? AppConfig.cachedNameMap.get("200101")
                            : owner.activity.getResources().getText(R.string.msg_accountok1),
                    Toast.LENGTH_SHORT).show();
            AppConfig.lastSyncTimestamp = new Date().getTime();
            owner.activity.accountView.showMessagePage();
        } else {
            Toast.makeText(owner.activity.context,
                    (AppConfig.cachedNameMap.get("200208") != null)
                            ? AppConfig.cachedNameMap.get("200208")
                            : owner.activity.getResources().getText(R.string.msg_accounterror1),
                    Toast.LENGTH_SHORT).show();

            // Error routing: a logged-out user goes to the login page, a logged-in user without an
            // email to the email page, and a logged-in user with an email to email registration.
            if (!AppConfig.isUserLoggedIn()) {
                owner.activity.accountView.showLoginPage();
            } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                owner.activity.accountView.showEmailPage(false);
            } else {
                owner.activity.accountView.showEmailRegistrationPage();
            }
        }
    }

    @Override
    public void onFailed(Object obj) {
        Toast.makeText(owner.activity.context,
                (AppConfig.cachedNameMap.get("200208") != null)
                        ? AppConfig.cachedNameMap.get("200208")
                        : owner.activity.getResources().getText(R.string.msg_accounterror1),
                Toast.LENGTH_SHORT).show();

        // Same routing as the unsuccessful-response branch, so a rejected send and a failed call
        // land on the same page.
        if (!AppConfig.isUserLoggedIn()) {
            owner.activity.accountView.showLoginPage();
        } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
            owner.activity.accountView.showEmailPage(false);
        } else {
            owner.activity.accountView.showEmailRegistrationPage();
        }
    }
}
