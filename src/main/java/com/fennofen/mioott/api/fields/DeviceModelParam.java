/*
 * Maps each constant to a fixed lowerCamelCase string; the constructor comes before the field
 * declaration, which Java allows, and getValue returns what the constructor stored.
 */
package com.fennofen.mioott.api.fields;

public enum DeviceModelParam {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    USER_ID("userId"),
    APP_NAME("appName"),
    DEVICE_MODEL("deviceModel");

    private DeviceModelParam(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

}
