/*
 * Holds a maintenance notice made of a title, a message and a showMaintenancePage value, each
 * stored and returned unchanged.
 */
package com.fennofen.mioott.model;

public class MaintenanceInfoVO {

    private String message;
    /**
     * This is stored as text rather than a boolean, so callers must interpret the string
     * themselves.
     */
    private String showMaintenancePage;
    private String title;

    public String getMessage() {
        return message;
    }

    public String getShowMaintenancePage() {
        return showMaintenancePage;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowMaintenancePage(String showMaintenancePage) {
        this.showMaintenancePage = showMaintenancePage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
