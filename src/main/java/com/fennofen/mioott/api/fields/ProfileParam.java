/*
 * Maps constants to fixed strings; PHONE gives "mobileNo" and USER_MOBILE gives "userMobile", so
 * these two carry different texts. The constructor comes before the field, which Java allows.
 */
package com.fennofen.mioott.api.fields;

public enum ProfileParam {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    PHONE("mobileNo"),
    DEVICE_ID("deviceId"),
    DEVICE_MODEL("deviceModel"),
    USER_MOBILE("userMobile"),
    FBBID("fbbId"),
    OTP_CODE("otpCode"),
    DIGITS("digits"),
    APP_NAME("appName"),
    USER_ID("userId");

    private ProfileParam(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

}
