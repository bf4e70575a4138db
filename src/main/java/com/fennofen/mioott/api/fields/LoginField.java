/*
 * Maps login fields to keys; the RESULT and JWT keys are all caps, and the LOGIN_INFO key starts
 * with a capital.
 */
package com.fennofen.mioott.api.fields;

public enum  LoginField {
    LOGIN_INFO("LoginInfo"),
    CODE("code"),
    RESULT("RESULT"),
    JWT("JWT");

    private String key;

    LoginField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
