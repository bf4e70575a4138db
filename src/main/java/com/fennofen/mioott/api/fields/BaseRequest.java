/*
 * Each constant stores one fixed string in its private constructor, and getValue returns it
 * unchanged; LANGUAGE yields the short form "lang", not "language".
 */
package com.fennofen.mioott.api.fields;

/**
 * Base Request parameter constants
 *
 */
public enum BaseRequest {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    CONNECTION_MODE("connectionMode"),
    ITEM_ID("itemId"),
    ITEM_TYPE("itemType"),
    APP_NAME("appName");

    private String value;

    private BaseRequest(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
