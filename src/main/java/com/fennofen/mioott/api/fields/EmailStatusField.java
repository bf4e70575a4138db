/*
 * Maps the status code, email status and message fields to camel-case keys that getKey returns
 * unchanged.
 */
package com.fennofen.mioott.api.fields;

public enum EmailStatusField {
    STATUS_CODE("statusCode"),
    EMAIL_STATUS("emailStatus"),
    MESSAGE("message");

    private String key;

    EmailStatusField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
