/*
 * Finishes the phone-number chain: it drops the first six characters of the string result and
 * submits a registration through the page listener, with the original number, the page's pending
 * email, OTP state and password, and the tag "MSISDN".
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class PhoneNumberResultCallback implements ResultCallback {

    final PhoneLookupCallback owner; final String msisdn;

    PhoneNumberResultCallback(PhoneLookupCallback owner, String msisdn) {
        this.owner = owner;
        this.msisdn = msisdn;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {
        String obfuscate = (String)result;
        // The result must have at least six characters, or substring throws.
        String displayPhone = obfuscate.substring(6);
        owner.owner.page.listener.onSubmitRegistration(owner.owner.page.pendingResetEmail,
                displayPhone,
                msisdn,
                owner.owner.page.otpSentState,
                owner.owner.page.pendingPassword,
                "MSISDN");
    }
}
