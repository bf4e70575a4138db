/*
 * Maps each constant to a fixed text key, returned by getValue; R21_PIN yields "R21PIN", not its
 * constant name.
 */
package com.fennofen.mioott.api.fields;

public enum AccountInfoField {

    USER_ID("userId"),
    EMAIL("email"),
    PDPA("pdpa"),
    ACCOUNTTYPE("accountType"),
    ACCOUNTNAME("accountName"),
    R21_PIN("R21PIN");

    private String value;

    private AccountInfoField(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
