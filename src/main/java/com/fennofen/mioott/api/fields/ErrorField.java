/*
 * Maps the error, status code and status description fields to keys that each start with a capital
 * letter.
 */
package com.fennofen.mioott.api.fields;

public enum ErrorField {
    ERROR("Error"),
    STATUS_CODE("StatusCode"),
    STATUS_DESC("StatusDesc");

    private String key;

    ErrorField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
