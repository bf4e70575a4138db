/*
 * Maps notification fields to keys; NOTIFICATION returns the capitalised "Notification", and the
 * others are camel case.
 */
package com.fennofen.mioott.api.fields;

public enum NotificationField {
    NOTIFICATION("Notification"),
    NOTIFICATION_ID("notificationId"),
    IS_READ("isRead"),
    /**
     * PUBLISH_DATE returns "publishedDate", which differs from the constant name.
     */
    PUBLISH_DATE("publishedDate"),
    TITLE("title"),
    ACTION("action"),
    ACTION_ID("actionId"),
    ACTION_TYPE("actionType"),
    BODY("body"),
    IMAGE_URL("imageURL"),
    INBOX_MESSAGE("inboxMessage");

    private String key;

    NotificationField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
