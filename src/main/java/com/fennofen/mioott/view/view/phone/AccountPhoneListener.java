/*
 * Receives the account view's user actions and turns each one into a single AppConfig.dataSource
 * request. Each request gets the activity and a new callback that keeps this listener, so the
 * callback can reach the screen through phone. onShowLogin starts the mobile-network login chain,
 * whose callbacks nest through TsiCallback, MsisdnVerifyCallback, LoginInfoCallback and
 * AccountLoginCallback. onCancelled is the only method that makes no request; it just sets the
 * activity result.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.api.task.OtpTask;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.customview.account.AccountView;

import com.fennofen.mioott.util.Logger;

class AccountPhoneListener implements AccountView.AccountViewListener {

    final AcOttAccountPhone phone;

    AccountPhoneListener(AcOttAccountPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onCancelled() {
        // Pass the pending item back to the caller
        if (phone.loginResult != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            if (phone.item != null) {
                bundle.putSerializable("item_vo", phone.item);
            }
            intent.putExtras(bundle);
            phone.activity.setResult(phone.loginResult.getCode(), intent);
        }
    }

    @Override
    public void onEmailChecked(String email) {
        AppConfig.dataSource.pauseMessage(phone.activity, new AutoFillCallback(this), email);
    }

    @Override
    public void onRegisterEmail(String userId, String accountId, String isAnalyticsEnabled) {
        AppConfig.dataSource.queueMessage(phone.activity,
                new RegistrationCallback(this, userId, accountId, isAnalyticsEnabled), userId);
    }

    @Override
    public void onSubmitRegistration(final String email, final String mobile, String otp, String password, String confirmPassword, String loginType) {
        // Email and mobile are kept in the callback as well as sent.
        AppConfig.dataSource.displayMessageComplete(phone.activity, new EmailVerifyCallback(this, email, mobile), email, mobile, otp, password, confirmPassword, loginType);
    }

    @Override
    public void onLoginWithPassword(String email, String password, boolean isPlaySourceRegistered) {
        AppConfig.dataSource.displayMessageFlagged(phone.activity, new TokenSentCallback(this), email, password, isPlaySourceRegistered);
    }

    @Override
    public void onSubmitPlan(boolean isPlaySourceRegistered, String TSINumber, String msisdn, String email, String loginType, String isAnalyticsEnabled, String isPushEnabled) {
        // The preferences instance goes to LoginResultCallback, which also keeps the login type,
        // msisdn, email, TSI number and both flag strings.
        PrefManager prefManager = PrefManager.getInstance(phone.activity);
        Logger.log("loginType:" + loginType);
        AppConfig.dataSource.displayFlaggedMessageFull(phone.activity, new LoginResultCallback(this, loginType, msisdn, prefManager, isAnalyticsEnabled, isPushEnabled, email, TSINumber), isPlaySourceRegistered, TSINumber, msisdn, email, loginType, isAnalyticsEnabled, isPushEnabled);
    }

    @Override
    public void onShowLogin() {
        AppConfig.dataSource.fetchTsiNumber(phone.activity, new TsiCallback(this));
    }

    @Override
    public void onMessage(String token) {
        // A resend passes the token, while onError below asks for a new code with the msisdn; both
        // pass null as the last argument.
        AppConfig.dataSource.displayScreenWithLink(phone.activity,
                new OtpResendCallback(this), OtpTask.OtpRequestType.RESEND, token, null);
    }

    @Override
    public void onError(String msisdn) {
        AppConfig.dataSource.displayScreenWithLink(phone.activity, new OtpSendCallback(this),
                OtpTask.OtpRequestType.GET, msisdn, null);
    }
}
