/*
 * Maps a login response to Java fields through Gson, with each @SerializedName naming the JSON key
 * for its field. The fields are public and also wrapped by accessors, and toString prints most of
 * them as one line of text.
 */
package com.fennofen.mioott.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginInfoBean {

    @SerializedName("authenticated")
    @Expose
    public Boolean authenticated;
    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("userKey")
    @Expose
    public String userKey;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("tokenType")
    @Expose
    public String tokenType;
    /**
     * This is boxed, so it is null when the response has no "tokenExpiresIn" key.
     */
    @SerializedName("tokenExpiresIn")
    @Expose
    public Integer tokenExpiresIn;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Unlike the other flags this is a primitive boolean, so a missing "isFirstLogin" key leaves
     * it false rather than null.
     */
    @SerializedName("isFirstLogin")
    @Expose
    public boolean isFirstLogin;

    @SerializedName("isAutoCreateAccount")
    @Expose
    public Boolean isAutoCreateAccount;

    public Boolean getAuthenticated() {
        return authenticated;
    }

    /**
     * Returns the boxed value, which is null when the key was absent from the response.
     */
    public Boolean getAutoCreateAccount() {
        return isAutoCreateAccount;
    }

    public boolean getFirstLogin() {
        return isFirstLogin;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public Integer getTokenExpiresIn() {
        return tokenExpiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setAutoCreateAccount(Boolean autoCreateAccount) {
        isAutoCreateAccount = autoCreateAccount;
    }

    /**
     * Takes a Boolean but stores it in a primitive, so the argument is unboxed and passing null
     * throws a NullPointerException.
     */
    public void setFirstLogin(Boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenExpiresIn(Integer tokenExpiresIn) {
        this.tokenExpiresIn = tokenExpiresIn;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public String toString() {
        // Builds the text from authenticated through message in declaration order. isFirstLogin
        // and isAutoCreateAccount are left out, and null fields print as "null".
        return "LoginInfoBean{" +
                "authenticated=" + authenticated +
                ", userId='" + userId + '\'' +
                ", userKey='" + userKey + '\'' +
                ", token='" + token + '\'' +
                ", tokenType='" + tokenType + '\'' +
                ", tokenExpiresIn=" + tokenExpiresIn +
                ", message='" + message + '\'' +
                '}';
    }
}
