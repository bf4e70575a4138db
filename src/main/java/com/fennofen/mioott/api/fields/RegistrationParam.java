/*
 * Maps each constant to a fixed string through getValue; LANGUAGE yields "lang", and PASSWORD and
 * CONFIRM_PASSWORD are separate keys, "password" and "confirmPassword".
 */
package com.fennofen.mioott.api.fields;

public enum RegistrationParam {
    PASSWORD("password"),
    CONFIRM_PASSWORD("confirmPassword"),
    DEVICE_TYPE("deviceType"),
    DEVICE_ID("deviceId"),
    CONNECTION_MODE("connectionMode"),
    LANGUAGE("lang"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    USER_ID("userId"),
    EMAIL("email"),
    APP_NAME("appName"),
    LOGIN_TYPE("loginType"),
    MOBILE_NO("mobileNo"),
    ACTIVATION_CODE("activationCode");
    private String value;

    private RegistrationParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
