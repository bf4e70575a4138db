/*
 * Maps search result fields to keys, which mostly start with a capital letter and keep unusual
 * casing exactly as written, such as "Searchid" and "Startdate".
 */
package com.fennofen.mioott.api.fields;

public enum SearchAssetField {
    SEARCH_ID("Searchid"),
    TITLE("Title"),
    TITLE_2("Title2"),
    ICON("Icon"),
    START_DATE("Startdate"),
    END_DATE("Enddate"),
    SYNOPSIS("Synopsis"),
    ASSET_CAST("Assetcast"),
    ASSET_DIRECTOR("AssetDirector"),
    SERIES_NAME("Seriesname"),
    EPISODE_NAME("Episodename"),
    TYPE("Type"),
    /**
     * CATEGORY and PARAM_ID return all-caps keys, "CATEGORY" and "PARAMID".
     */
    CATEGORY("CATEGORY"),
    IMAGE_TYPE("ImageType"),
    VENDOR_CODE("VendorCode"),
    CHANNEL("Channel"),

    PARAM_ID("PARAMID"),
    ANDROID_LAUNCH_URL("AndroidLaunchURL"),
    /**
     * The names say APP_STORE, but the keys are "AndroidPlayStoreURL" and
     * "AndroidTabPlayStoreURL".
     */
    ANDROID_APP_STORE_URL("AndroidPlayStoreURL"),
    ANDROID_TAB_LAUNCH_URL("AndroidTabLaunchURL"),
    ANDROID_TAB_APP_STORE_URL("AndroidTabPlayStoreURL"),
    PACKAGE_GROUP_BY_TYPE("PackageGroupByType"),
    IS_FREE("IsFree"),
    PACKAGE_ID("PackageId"),
    IS_EXTERNAL_APP("IsExternalApp");

    private String key;

    SearchAssetField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
