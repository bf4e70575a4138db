/*
 * The outer enum holds a single constant and the nested enum holds a single "result" constant;
 * each returns its fixed string through its own getValue.
 */
package com.fennofen.mioott.api.fields;

public enum RegisterDeviceApi {

    REGISTER_DEVICE_INFO("RegisterDeviceInfo");

    private String value;

    private RegisterDeviceApi(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }

    public enum RegisterDeviceResponseField {

        RESULT("result");

        private String value;

        private RegisterDeviceResponseField(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }
}
