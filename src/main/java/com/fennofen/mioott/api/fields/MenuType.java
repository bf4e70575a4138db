/*
 * The outer constants give three PascalCase texts, and two nested enums give further fixed texts,
 * each read through that enum's own getValue.
 */
package com.fennofen.mioott.api.fields;

public enum MenuType {

    MENU("Menu"),
    USER("User"),
    GUEST("Guest");

    private String value;

    private MenuType(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }

    public enum MenuItemField {

        /**
         * MENU_ID's text ends in an uppercase "ID" ("MenuID"), so it is not plain PascalCase.
         */
        MENU_ID("MenuID"),
        MENU_NAME("MenuName"),
        ACTION_LINK("ActionLink");

        private String value;

        private MenuItemField(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public enum MenuSection {

        /**
         * These texts contain spaces, e.g. MY_ACCOUNT gives "My Account".
         */
        MY_ACCOUNT("My Account"),
        SETTINGS("Settings"),
        OTHERS("Others");

        private String value;

        private MenuSection(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }
}
