/*
 * Holds three constants, each returning a fixed PascalCase string from getValue, such as USER_INFO
 * giving "UserInfo".
 */
package com.fennofen.mioott.api.fields;

public enum ApiObjectName {
    USER_INFO("UserInfo"),
    PACKAGE_INFO("PackageInfo"),
    NOTIFICATION("Notification");


    private String value;

    private ApiObjectName(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
