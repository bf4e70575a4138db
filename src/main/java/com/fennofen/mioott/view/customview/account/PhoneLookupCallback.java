/*
 * First step of a two-call chain for LoginClickListener: the success result is read as a phone
 * number string and passed to dataSource.cancelMessage, whose reply goes to
 * PhoneNumberResultCallback with the same number; failure does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class PhoneLookupCallback implements ResultCallback {
    final LoginClickListener owner;

    PhoneLookupCallback(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {
        String msisdn = (String)result;
        AppConfig.dataSource.cancelMessage(owner.page.activity, new PhoneNumberResultCallback(this, msisdn), msisdn);
    }
}
