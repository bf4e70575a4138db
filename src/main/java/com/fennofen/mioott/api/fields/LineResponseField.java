/*
 * Each constant returns a fixed lowerCamelCase string through getValue, e.g. SING_NET gives
 * "singNet".
 */
package com.fennofen.mioott.api.fields;

public enum LineResponseField {

    RESULT("result"),
    LINE_ID("lineId"),
    SING_NET("singNet"),
    MESSAGE("message");

    private String value;

    private LineResponseField(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
