/*
 * Pairs each constant with a fixed string; PHONE_NO's text is "mobileNo", so the constant name and
 * the returned text disagree.
 */
package com.fennofen.mioott.api.fields;

public enum DeviceParam {
    DEVICE_TYPE("deviceType"),
    DEVICE_ID("deviceId"),
    PHONE_NO("mobileNo"),
    USER_TOKEN("userToken"),
    APP_ID("appId"),
    APP_NAME("appName"),
    APP_KEY("appKey");

    private String value;

    private DeviceParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
