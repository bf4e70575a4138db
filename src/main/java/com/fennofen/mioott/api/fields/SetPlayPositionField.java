/*
 * SET_PLAY_POSITION gives PascalCase "SetPlayPosition", while RESULT and STATUS give lowercase
 * "result" and "status".
 */
package com.fennofen.mioott.api.fields;

public enum SetPlayPositionField {
    SET_PLAY_POSITION("SetPlayPosition"),
    RESULT("result"),
    STATUS("status");

    private String value;

    private SetPlayPositionField(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
