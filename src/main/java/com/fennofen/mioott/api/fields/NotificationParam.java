/*
 * Five constants, each returning a fixed lowerCamelCase string, such as NOTIFICATION_ID giving
 * "notificationId".
 */
package com.fennofen.mioott.api.fields;

public enum NotificationParam {

    APP_ID("appId"),
    APP_KEY("appKey"),
    NOTIFICATION_ID("notificationId"),
    USER_ID("userId"),
    APP_NAME("appName");

    private String value;

    private NotificationParam(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
