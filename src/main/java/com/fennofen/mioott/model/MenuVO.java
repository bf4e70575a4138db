/*
 * A plain holder for one menu entry, filled and read through its setters and getters.
 * CommonUtils.checkTermsAndConditions looks entries up by id and uses actionLink as the link
 * target in its dialog.
 */
package com.fennofen.mioott.model;

/**
 * The model class for one menu entry: its id, its name and the link it opens.
 */
public class MenuVO {

    private String menuID;
    private String menuName;
    private String actionLink;

    public String getMenuID() {
        return menuID;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getActionLink() {
        return actionLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }
}
