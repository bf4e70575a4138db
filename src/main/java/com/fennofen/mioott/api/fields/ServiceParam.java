/*
 * Maps constants to fixed strings through getValue; SERVICE_ID's text is "packageId", so the
 * constant name does not match what it returns.
 */
package com.fennofen.mioott.api.fields;

public enum ServiceParam {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    USER_ID("userId"),
    SERVICE_ID("packageId"),
    APP_NAME("appName"),
    DEVICE_MODEL("deviceModel");

    private String value;

    private ServiceParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
