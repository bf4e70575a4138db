/*
 * Maps item fields to key strings, mostly in pairs. In each pair, an upper-case constant has a key
 * that starts with a capital or is all caps, and a lower-case constant has a camel-case key. The
 * two constants of a pair are distinct, so pick each by the spelling wanted.
 */
package com.fennofen.mioott.api.fields;

public enum ItemField {
    /**
     * For example, ITEM_ID.getKey() is "ItemID" and item_id.getKey() is "itemId". valueOf looks up
     * by constant name, so valueOf("ItemID") throws IllegalArgumentException.
     */
    ITEM_ID("ItemID"),
    item_id("itemId"),
    ITEM_TYPE("ItemType"),
    item_type("itemType"),
    ITEM_NAME("ItemName"),
    item_name("itemName"),
    ITEM_NAME_2("ItemName2"),
    item_name2("itemName2"),
    ITEM_ICON("ItemIcon"),
    item_icon("itemIcon"),
    ITEM_DISPLAY_SEQ("ItemDisplaySeq"),
    item_display_seq("itemDisplaySeq"),
    /**
     * The VENDOR_CODE and PARAM_ID keys are all caps, "VENDORCODE" and "PARAMID", unlike their
     * camel-case partners.
     */
    VENDOR_CODE("VENDORCODE"),
    vendor_code("vendorCode"),
    PARAM_ID("PARAMID"),
    paramId("paramId"),
    ANDROID_LAUNCH_URL("AndroidLaunchURL"),
    android_launch_url("androidLaunchURL"),
    ANDROID_PLAYSTORE_URL("AndroidPlayStoreURL"),
    android_playStore_url("androidPlayStoreURL"),
    ANDROID_TAB_LAUNCH_URL("AndroidTabLaunchURL"),
    android_tab_launch_url("androidTabLaunchURL"),
    ANDROID_TAB_PLAYSTORE_URL("AndroidTabPlayStoreURL"),
    android_tabPlayStore_url("androidTabPlayStoreURL"),
    AVAILABLE_IN_PLATFORM("AvailableInPlatform"),
    available_in_platform("availableInPlatform"),
    CATEGORY("Category"),
    category("category"),
    ASSET_TYPE("AssetType"),
    asset_type("assetType"),
    CHANNEL("Channel"),
    channel("channel"),
    EPISODE_NAME("EpisodeName"),
    episode_name("episodeName"),
    PACKAGE_GROUP_BY_GENRE("PackageGroupByGenre"),
    package_group_by_genre("packageGroupByGenre"),
    IS_EXTERNAL_APP("IsExternalApp"),
    is_external_app("isExternalApp"),
    IS_FREE("IsFree"),
    is_free("isFree"),
    ACTION_LINK("ActionLink"),
    action_link("actionLink"),
    PACKAGES("Packages"),
    packages("packages"),
    /**
     * These two have no upper-case partner, and their names don't follow their keys:
     * item_start_date returns "freeStartDate" and item_end_date returns "freeEndDate".
     */
    item_start_date("freeStartDate"),
    item_end_date("freeEndDate");

    private String key;

    ItemField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
