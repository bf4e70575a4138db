/*
 * PDPA gives uppercase "PDPA", unlike AccountInfoField.PDPA, which gives lowercase "pdpa".
 */
package com.fennofen.mioott.api.fields;

public enum PolicyResponseField {

    PDPA("PDPA"),
    RESULT("result"),
    MESSAGE("message");

    private String value;

    private PolicyResponseField(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
