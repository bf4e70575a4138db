/*
 * Ties each constant to a fixed string; SETSTATUS returns "SetStatus", with capitals that the
 * constant name drops.
 */
package com.fennofen.mioott.api.fields;

public enum ActionType {
    SETSTATUS("SetStatus"),
    R21PIN("R21PIN"),
    PHONENUMBER("PhoneNumber");

    private String value;

    private ActionType(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
