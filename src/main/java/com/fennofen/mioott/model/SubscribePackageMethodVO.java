/*
 * Holds a method string, a message and a map of string keys to string values named dialList; all
 * three are null until set, and the map is stored and returned by reference.
 */
package com.fennofen.mioott.model;

import java.util.Map;

/**
 * The model class for subscribe package method
 */
public class SubscribePackageMethodVO {

    private Map<String, String> dialList;
    private String method;
    private String message;

    public Map<String, String> getDialList() {
        return dialList;
    }

    public void setDialList(Map<String, String> dialList) {
        this.dialList = dialList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
