/*
 * Maps sub-page keys and, in the nested SubPageItemField, the keys of each sub-page item. Both
 * enums store one key per constant in the constructor and expose it only through getKey.
 */
package com.fennofen.mioott.api.fields;

public enum SubPageField {
    SUB_PAGE_NAME("subPageName"),
    SUB_PAGE_NAME2("subPageName2"),
    ITEMS("items");

    private String key;

    SubPageField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Nested enums are implicitly static, so SubPageItemField constants stand apart from
     * SubPageField ones. Its keys are camel case except CHANNEL, which returns "Channel".
     */
    public enum SubPageItemField {
        ANDROID_LAUNCH_URL("androidLaunchURL"),
        ANDROID_PLAYSTORE_URL("androidPlayStoreURL"),
        ANDROID_TV_LAUNCH_URL("androidTVLaunchURL"),
        ANDROIDTV_PLAYSTORE_URL("androidTVPlayStoreURL"),
        ANDROIDTAB_LAUNCH_URL("androidTabLaunchURL"),
        ANDROIDTAB_PLAYSTORE_URL("androidTabPlayStoreURL"),
        ASSET_TYPE("assetType"),
        AVAILABLE_IN_PLATFORM("availableInPlatform"),
        CATEGORY("category"),
        CHANNEL("Channel"),
        EPISODE_NAME("episodeName"),
        /**
         * FREE_END and FREE_START map to "freeEndDate" and "freeStartDate", not to names built
         * from the constants.
         */
        FREE_END("freeEndDate"),
        FREE_START("freeStartDate"),
        ISEXTERNAL("isExternalApp"),
        IS_FREE("isFree"),
        ITEM_DISPLAY_SEQUENCE("itemDisplaySeq"),
        ITEM_END("itemEndDate"),
        ITEM_START("itemStartDate"),
        ITEM_ICON("itemIcon"),
        ITEM_ID("itemId"),
        ITEM_NAME("itemName"),
        ITEM_NAME2("itemName2"),
        ITEM_TYPE("itemType"),
        /**
         * Names and keys differ here: PACKAGE_GROUP_BY_GENERE returns "packageGroupByGenre" and
         * PACKAGE returns "packages".
         */
        PACKAGE_GROUP_BY_GENERE("packageGroupByGenre"),
        PACKAGE("packages"),
        PARAMETER_ID("paramId"),
        VENDOR_CODE("vendorCode");

        private String key;

        SubPageItemField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }


    }
}
