/*
 * Ties each auth request field to a key string read through getKey; use that key, not name(),
 * since LANGUAGE gives "lang".
 */
package com.fennofen.mioott.api.fields;

public enum AuthRequestField {
    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    USER_ID("userId"),
    PIN("pin"),
    APP_NAME("appName"),
    MOBILE_NO("mobileNo"),
    OTP("otp");

    private String key;

    AuthRequestField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
