/*
 * Maps the update info, result and message fields to keys; only the UPDATE_INFO key is
 * capitalised.
 */
package com.fennofen.mioott.api.fields;

public enum UpdateResponseField {
    UPDATE_INFO("UpdateInfo"),
    RESULT("result"),
    MESSAGE("message");

    private String key;

    UpdateResponseField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
