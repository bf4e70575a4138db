/*
 * Maps each auth result field to a key string returned by getKey. Constant names and keys differ,
 * since IS_AUTO_CAREATE_ACCOUNT returns "isAutoCreateAccount", so look values up by getKey.
 */
package com.fennofen.mioott.api.fields;

public enum AuthResultField {
    AUTHENTICATED("authenticated"),
    USER_ID("userId"),
    USER_KEY("userKey"),
    TOKEN("token"),
    TOKEN_TYPE("tokenType"),
    TOKEN_EXPIRES_IN("tokenExpiresIn"),
    MESSAGE("message"),
    IS_AUTO_CAREATE_ACCOUNT("isAutoCreateAccount"),
    IS_FIRST_LOGIN("isFirstLogin");

    private String key;

    AuthResultField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
