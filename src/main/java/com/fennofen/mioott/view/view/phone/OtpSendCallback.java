/*
 * Reports the outcome of sending a verification code. A case-insensitive "success" result shows a
 * confirmation, stamps AppConfig.lastSyncTimestamp and moves the account view to page 2. A failed
 * request or any other result shows the error toast and routes by account state.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.GetOTPBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import java.util.Date;

class OtpSendCallback implements ResultCallback {
    final AccountPhoneListener holder;

     OtpSendCallback( AccountPhoneListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed(Object result) {
         CharSequence errorObject = AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : holder.phone.getResources().getText(R.string.msg_accounterror1);
         Toast.makeText(holder.phone.context, errorObject, Toast.LENGTH_SHORT).show();
        // Routing on failure: a user who is not logged in goes to page 1, a logged-in user without
        // an email goes to goToPage4(false), and a logged-in user with an email goes to page 21.
        if (!AppConfig.isUserLoggedIn()) {
             holder.phone.accountView.showPage1();
        } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
             holder.phone.accountView.goToPage4(false);
        } else {
             holder.phone.accountView.showPage21();
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a GetOTPBean throws on this cast, while null falls through to the
        // else branch.
        GetOTPBean otpBean = (GetOTPBean) result;
        if (otpBean != null && "success".equalsIgnoreCase(otpBean.getResult())) {
            CharSequence verificationCode = AppConfig.cachedNameMap.get("200101") != null ? AppConfig.cachedNameMap.get("200101") : holder.phone.getResources().getText(R.string.msg_accountok1);
            Toast.makeText(holder.phone.context, verificationCode, Toast.LENGTH_SHORT).show();
            AppConfig.lastSyncTimestamp = (new Date()).getTime();
             holder.phone.accountView.showPage2();
        } else {
            CharSequence errorObject11 = AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : holder.phone.getResources().getText(R.string.msg_accounterror1);
             Toast.makeText(holder.phone.context, errorObject11, Toast.LENGTH_SHORT).show();
            // Same routing as onFailed, so a rejected send and a failed request leave the user on
            // the same page.
            if (!AppConfig.isUserLoggedIn()) {
                holder.phone.accountView.showPage1();
            } else if (TextUtils.isEmpty(AppConfig.userInfoBean.getEmail())) {
                 holder.phone.accountView.goToPage4(false);
            } else {
                 holder.phone.accountView.showPage21();
            }
        }
    }
}
