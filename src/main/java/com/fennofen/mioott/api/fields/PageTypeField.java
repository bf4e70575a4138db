/*
 * Names the two page types, whose keys "MainPage" and "SubPage" come back through getKey.
 */
package com.fennofen.mioott.api.fields;

public enum PageTypeField {
    MAIN_PAGE("MainPage"),
    SUB_PAGE("SubPage");

    private String key;

    PageTypeField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
