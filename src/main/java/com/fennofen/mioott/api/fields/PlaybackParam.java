/*
 * Maps each constant to a fixed lowerCamelCase string; several texts, such as "appId" and
 * "deviceId", equal those of BaseRequest constants.
 */
package com.fennofen.mioott.api.fields;

public enum PlaybackParam {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    CONNECTION_MODE("connectionMode"),
    USER_ID("userId"),
    ITEM_ID("itemId"),
    DEVICE_MODEL("deviceModel"),
    APP_NAME("appName");

    private String value;

    private PlaybackParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
