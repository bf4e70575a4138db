/*
 * Maps each constant to a fixed string through getValue; most texts are lowerCamelCase (e.g.
 * "osVersion", "nameOfDevice"), and LANGUAGE yields "lang". The constructor appears before the
 * field, which Java permits.
 */
package com.fennofen.mioott.api.fields;

public enum UserParam {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    USER_ID("userId"),
    ASSET_ID("assetId"),
    ASSET_TYPE("assetType"),
    APP_NAME("appName"),
    CONNECTION_MODE("connectionMode"),
    DRMTYPE("drmType"),
    PLATFORM("platform"),
    OS("os"),
    OSVERSION("osVersion"),
    NAMEOFDEVICE("nameOfDevice");

    private UserParam(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }

}
