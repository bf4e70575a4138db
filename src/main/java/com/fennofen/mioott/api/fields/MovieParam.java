/*
 * Each constant stores a fixed string from its constructor, and getValue returns it, so
 * MOVIE_ASSET_ID yields "movieAssetId" and LANGUAGE yields "lang".
 */
package com.fennofen.mioott.api.fields;

public enum MovieParam {

    LANGUAGE("lang"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId"),
    APP_KEY("appKey"),
    DEVICE_ID("deviceId"),
    MOVIE_ASSET_ID("movieAssetId"),
    APP_NAME("appName"),
    CONNECTION_MODE("connectionMode"),
    SUBPAGE_ID("subPageId");

    private String value;

    private MovieParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
