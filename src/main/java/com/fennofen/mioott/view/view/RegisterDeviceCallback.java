/*
 * Starts the registration chain once device registration succeeds. It marks the token as sent in
 * preferences and submits the account request. That request passes the captured user details to
 * RegisterAccountCallback and, through it, to DeviceRegisterCallback. A failure ends the chain
 * silently.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.PrefManager;

import com.fennofen.mioott.util.Logger;

class RegisterDeviceCallback implements ResultCallback {

    final AcLoading loading;
    final String userKey;
    final String mobile;
    final String fiberId;
    final String email;
    final String userId;
    final String nric;
    final String pdpa;
    final String fibreMobileNumber;

    /**
     * Arguments map by position: userKey, mobile, fiberId, email, userId, nric, pdpa,
     * fibreMobileNumber. Callers must keep this order, because every argument is a String and a
     * swap would not be caught at compile time.
     */
    RegisterDeviceCallback(AcLoading acLoading, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.loading = acLoading;
        this.userKey = str;
        this.mobile = str2;
        this.fiberId = str3;
        this.email = str4;
        this.userId = str5;
        this.nric = str6;
        this.pdpa = str7;
        this.fibreMobileNumber = str8;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        Logger.log("register device success");

        // TokenResultReceiver also reads a flag with the name sentTokenToServer to choose its
        // message.
        PrefManager.getInstance(loading.context).putBoolean2("sentTokenToServer", true);
        AppConfig.dataSource.displayFlaggedMessageFull(loading.context, new RegisterAccountCallback(this), true, userId, userKey, "", "AUTO", "", "");
    }
}
