/*
 * Pairs each PascalCase text with a lowerCamelCase twin, e.g. SUB_PAGE_ID gives "SubPageID" and
 * sub_page_id gives "subPageId"; SUB_PAGE alone has no twin. Constant names differ only by case,
 * so valueOf needs the exact case.
 */
package com.fennofen.mioott.api.fields;

public enum SubPageField2 {

    SUB_PAGE_ID("SubPageID"),
    sub_page_id("subPageId"),
    SUB_PAGE_TYPE("SubPageType"),
    sub_page_type("subPageType"),
    SUB_PAGE_NAME("SubPageName"),
    sub_page_name("subPageName"),
    SUB_PAGE_NAME_2("SubPageName2"),
    sub_page_name_2("subPageName2"),
    SUB_PAGE_DISPLAY_SEQ("SubPageDisplaySeq"),
    sub_page_display_seq("subPageDisplaySeq"),
    SUB_PAGE_NO_OF_ROWS("SubPageNoOfRows"),
    sub_page_no_of_rows("subPageNoOfRows"),
    SUB_PAGE_IMAGE_TYPE("SubPageImageType"),
    sub_Page_Image_Type("subPageImageType"),
    SUB_PAGE_ITEMS("Items"),
    sub_page_items("items"),
    SUB_PAGE("SubPage");

    private String value;

    private SubPageField2(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
