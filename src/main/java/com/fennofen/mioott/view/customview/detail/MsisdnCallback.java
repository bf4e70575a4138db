/*
 * Last step of the MSISDN login chain. It turns the data source reply into a profile id and
 * submits the registration through the owner's listener, together with the stored msisdn and the
 * owner's OTP and reset values.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class MsisdnCallback implements ResultCallback {

    MsisdnCallback(MsisdnLookupCallback lookupOwner, String msisdn) {
        this.lookupOwner = lookupOwner;
        this.msisdn = msisdn;
    }

    @Override
    public void onFailed(Object obj) {

    }

    @Override
    public void onSuccess(Object obj) {
        String profileId = (String)obj;
        // Drops the first six characters. The reply must be a String of at least six characters,
        // or this throws.
        profileId = profileId.substring(6);
        lookupOwner.stepOwner.owner.listener.onRegistrationSubmitted(lookupOwner.stepOwner.owner.otpValue, profileId, msisdn, lookupOwner.stepOwner.owner.resetFlowToken, lookupOwner.stepOwner.owner.resetConfirmPassword, "MSISDN");
    }

    final MsisdnLookupCallback lookupOwner;
    final String msisdn;
}
