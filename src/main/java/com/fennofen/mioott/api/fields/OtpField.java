/*
 * Maps OTP result fields to keys; OTPCODE returns "OTPCode", and the rest are lower camel case.
 */
package com.fennofen.mioott.api.fields;

public enum OtpField {
    RESULT("result"),
    MOBILENO("mobileNo"),
    OTPCODE("OTPCode"),
    SEND("send"),
    MESSAGE("message");

    private String key;

    OtpField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
