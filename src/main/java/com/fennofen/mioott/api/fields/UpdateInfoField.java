/*
 * Maps the update info, result and status fields to keys that each start with a capital letter.
 */
package com.fennofen.mioott.api.fields;

public enum  UpdateInfoField {
    UPDATE_INFO("UpdateInfo"),
    RESULT("Result"),
    STATUS("Status");

    private String key;

    UpdateInfoField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
