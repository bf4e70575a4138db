/*
 * Carries a status code, a status description and a user identifier, each as plain text with a
 * matching getter and setter.
 */
package com.fennofen.mioott.model;

public class ErrorInfoVO {

    private String statusCode;
    private String statusDesc;
    /**
     * userId and userid are two independent fields, so setting one leaves the other unchanged, and
     * a reader must query whichever one was filled.
     */
    private String userId;
    private String userid;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserid() {
        return userid;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
