/*
 * Pairs each constant with a fixed camelCase string from getValue, so APP_NAME gives "appName"
 * while name() would give "APP_NAME".
 */
package com.fennofen.mioott.api.fields;

public enum AccountParam {

    DEVICE_TYPE("deviceType"),
    DEVICE_ID("deviceId"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    USER_ID("userId"),
    EMAIL("email"),
    APP_NAME("appName");

    private String value;

    private AccountParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
