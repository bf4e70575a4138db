/*
 * Maps the NDP info, result and response fields to keys that each begin with a capital letter.
 */
package com.fennofen.mioott.api.fields;

public enum NdpField {
    NDP_INFO("NDPInfo"),
    RESULT("Result"),
    NDP_RESPONSE("NDPResponse");

    private String key;

    NdpField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
