/*
 * Maps each constant to a fixed lowercase or camelCase string; START and ROWS give "start" and
 * "rows".
 */
package com.fennofen.mioott.api.fields;

public enum SearchParam {

    TYPE("type"),
    KEYWORD("keyword"),
    START("start"),
    ROWS("rows"),
    DEVICE_TYPE("deviceType"),
    APP_ID("appId");

    private String value;

    private SearchParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
