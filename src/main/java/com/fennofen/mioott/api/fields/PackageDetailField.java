/*
 * Maps package detail keys and holds three nested enums, for package items, package assets and
 * package groups. Several outer constants come in pairs whose keys differ only in the case of the
 * first letter, such as SERVICE_NO ("ServiceNo") and sERVICE_NO ("serviceNo"). Every enum keeps
 * its key in a private field set once by the constructor and returns it through getKey.
 */
package com.fennofen.mioott.api.fields;

public enum PackageDetailField {
    PACKAGE("Package"),
    PACKAGE_ID("packageId"),
    SERVICE_NO("ServiceNo"),
    sERVICE_NO("serviceNo"),
    IVR_CODE("ivrCode"),
    ICON("icon"),
    TITLE("title"),
    PRICE("price"),
    DESCRIPTION("description"),
    /**
     * CONDITIION_URL and CONDITIION_Url both return "conditionURL", so a lookup from key back to
     * constant finds two matches; go by the constant when the choice matters.
     */
    CONDITIION_URL("conditionURL"),
    CONDITIION_Url("conditionURL"),
    DETAILS("Details"),
    /**
     * dETAILS returns "details", the same string as the nested PackageGroupField.DETAILS.
     */
    dETAILS("details"),
    DURATION_DESC("durationDesc"),
    INSTRUCTION_TO_BUY("instructionToBuy"),
    REDEEMED_PACKAGE("PackageRedeemed"),
    REDEEMED_pACKAGE("packageRedeemed"),
    PACKAGE_GROUP_DETAIL("PackageGroupDetail"),
    WATCH_HISTORY("WatchHistory"),
    PACKAGE_GROUP_BY("packageGroupBy");

    private String key;

    PackageDetailField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Keys here mostly start with a capital letter; PARAM_ID and VENDOR_CODE are all caps
     * ("PARAMID", "VENDORCODE").
     */
    public enum PackageItemDetailField {
        ITEM_ID("ItemID"),
        ITEM_TYPE("ItemType"),
        ITEM_TITLE("ItemName"),
        ITEM_TITLE_2("ItemName2"),
        ITEM_ICON("ItemIcon"),
        ASSET_ID("AssetId"),
        ASSET_TYPE("AssetType"),
        CATEGORY("Category"),
        ASSET_TITLE("AssetTitle"),
        ASSET_TITLE_2("AssetTitle2"),
        ASSET_ICON("AssetIcon"),
        EPISODE_ID("EpisodeId"),
        EPISODE_NAME("EpisodeName"),
        IS_FREE("IsFree"),
        /**
         * IS_FREE returns "IsFree" and FREE returns "Free"; they are separate keys.
         */
        FREE("Free"),
        IS_EXTERNAL_APP("IsExternalApp"),
        PARAM_ID("PARAMID"),
        ANDROID_LAUNCH_URL("AndroidLaunchURL"),
        ANDROID_PLAYSTORE_URL("AndroidPlayStoreURL"),
        ANDROID_TAB_LAUNCH_URL("AndroidTabLaunchURL"),
        ANDROID_TAB_PLAYSTORE_URL("AndroidTabPlayStoreURL"),
        VENDOR_CODE("VENDORCODE"),
        CHANNEL("Channel");
        private String key;

        PackageItemDetailField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Shares most constant names with PackageItemDetailField, but its asset, episode and app keys
     * are camel case: ASSET_ID returns "assetId" here and "AssetId" there. ITEM_*, IS_FREE and
     * CHANNEL keep the capitalised form, and RATING appears only here.
     */
    public enum PackageAssetField {
        ITEM_ID("ItemID"),
        ITEM_TYPE("ItemType"),
        ITEM_TITLE("ItemName"),
        ITEM_TITLE_2("ItemName2"),
        ITEM_ICON("ItemIcon"),
        ASSET_ID("assetId"),
        ASSET_TYPE("assetType"),
        CATEGORY("category"),
        ASSET_TITLE("assetTitle"),
        ASSET_TITLE_2("assetTitle2"),
        ASSET_ICON("assetIcon"),
        EPISODE_ID("episodeId"),
        EPISODE_NAME("episodeName"),
        IS_FREE("IsFree"),
        FREE("free"),
        IS_EXTERNAL_APP("isExternalApp"),
        PARAM_ID("paramId"),
        ANDROID_LAUNCH_URL("androidLaunchURL"),
        ANDROID_PLAYSTORE_URL("androidPlayStoreURL"),
        ANDROID_TAB_LAUNCH_URL("androidTabLaunchURL"),
        ANDROID_TAB_PLAYSTORE_URL("androidTabPlayStoreURL"),
        VENDOR_CODE("vendorCode"),
        CHANNEL("Channel"),
        RATING("rating");

        private String key;

        PackageAssetField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * The group keys are all lower camel case.
     */
    public enum PackageGroupField {
        GROUP_NAME("groupName"),
        GENRE("genre"),
        DETAILS("details");

        private String key;

        PackageGroupField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
