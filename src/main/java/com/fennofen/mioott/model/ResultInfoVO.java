/*
 * A plain pair of result and status strings with getters and setters; both start as null, and
 * nothing here checks their values.
 */
package com.fennofen.mioott.model;

/**
 * The model class for the result and status of a request.
 */
public class ResultInfoVO {

    private String result;
    private String status;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
