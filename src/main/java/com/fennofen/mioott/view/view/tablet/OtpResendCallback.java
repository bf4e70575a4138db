/*
 * Handles the result of an OTP resend request. A response whose result is "success" (any case)
 * shows a confirmation toast and records the current time in AppConfig.lastSyncTimestamp. Any
 * other response, or a failed call, shows an error toast instead. Both paths end on the message
 * page.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.GetOTPBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

import java.util.Date;

/**
 * Callback for resending an OTP.
 */
class OtpResendCallback implements ResultCallback {

    final AccountViewListener owner;

    OtpResendCallback(AccountViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        GetOTPBean rs = (GetOTPBean) obj;
        // A null bean or any result text other than "success" takes the error branch.
        if (rs != null && "success".equalsIgnoreCase(rs.getResult())) {
            Toast.makeText(owner.activity.context,
                    (AppConfig.cachedNameMap.get("200102") != null)
                            ? AppConfig.cachedNameMap.get("200102")
                            : owner.activity.getResources().getText(R.string.msg_accountok3),
                    Toast.LENGTH_SHORT).show();
            // Stores epoch milliseconds of the successful resend; error paths leave the timestamp
            // unchanged.
            AppConfig.lastSyncTimestamp = new Date().getTime();
        } else {
            Toast.makeText(owner.activity.context,
                    (AppConfig.cachedNameMap.get("200208") != null)
                            ? AppConfig.cachedNameMap.get("200208")
                            : owner.activity.getResources().getText(R.string.msg_accounterror1),
                    Toast.LENGTH_SHORT).show();
        }
        owner.activity.accountView.showMessagePage();
    }

    @Override
    public void onFailed(Object obj) {
        // Same message as the unsuccessful-response branch: cached key "200208", else the bundled
        // msg_accounterror1.
        Toast.makeText(owner.activity.context,
                (AppConfig.cachedNameMap.get("200208") != null)
                        ? AppConfig.cachedNameMap.get("200208")
                        : owner.activity.getResources().getText(R.string.msg_accounterror1),
                Toast.LENGTH_SHORT).show();
        owner.activity.accountView.showMessagePage();
    }
}
