/*
 * Holds one inbox notification: its title, body and message text, an image link, an action
 * description and a read flag, each stored and returned as given. publishedDate is kept as a
 * string, so no date parsing or ordering happens here.
 */
package com.fennofen.mioott.model;

public class InBoxNotification {

    /**
     * action, actionId and actionType are stored as three separate strings, and this class neither
     * ties them together nor checks them.
     */
    private String action;
    private String actionId;
    private String actionType;
    private String body;
    private String imageURL;
    private String inboxMessage;
    private String notificationId;
    private String publishedDate;
    /**
     * This is a boxed Boolean that starts as null, so "never set" is distinct from false. A caller
     * that unboxes getRead into a boolean gets a NullPointerException while the value is null.
     */
    private Boolean isRead;
    private String title;

    public String getAction() {
        return action;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionType() {
        return actionType;
    }

    public String getBody() {
        return body;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getInboxMessage() {
        return inboxMessage;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public Boolean getRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setInboxMessage(String inboxMessage) {
        this.inboxMessage = inboxMessage;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
