/*
 * Reports the outcome of a request to resend the verification code and always returns the account
 * view to page 2. Message texts come from AppConfig.cachedNameMap when a value is cached under the
 * key, otherwise from string resources.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.GetOTPBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import java.util.Date;

class OtpResendCallback implements ResultCallback {

    final  AccountPhoneListener holder;

     OtpResendCallback( AccountPhoneListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed(Object result) {
        //重新发送Tac失败后，需要弹出提示
         CharSequence errorObject = AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : holder.phone.getResources().getText(R.string.msg_accounterror1);
         Toast.makeText(holder.phone.context, errorObject, Toast.LENGTH_SHORT).show();
        // Unlike a failed first send, a failed resend stays on page 2 whatever the login state.
        holder.phone.accountView.showPage2();
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws for any other result type; a null result passes the cast and takes the
        // failure branch.
        GetOTPBean otpBean = (GetOTPBean) result;
        if (otpBean != null && "success".equalsIgnoreCase(otpBean.getResult())) {
            CharSequence resendTacSucc = AppConfig.cachedNameMap.get("200102") != null ? AppConfig.cachedNameMap.get("200102") : holder.phone.getResources().getText(R.string.msg_accountok3);
             Toast.makeText(holder.phone.context, resendTacSucc, Toast.LENGTH_SHORT).show();
            // Only a case-insensitive "success" result stamps lastSyncTimestamp with the current
            // time in milliseconds.
            AppConfig.lastSyncTimestamp = (new Date()).getTime();
        } else {
             CharSequence resendTacFail = AppConfig.cachedNameMap.get("200208") != null ? AppConfig.cachedNameMap.get("200208") : holder.phone.getResources().getText(R.string.msg_accounterror1);
             Toast.makeText(holder.phone.context, resendTacFail, Toast.LENGTH_SHORT).show();
        }
         holder.phone.accountView.showPage2();
    }
}
