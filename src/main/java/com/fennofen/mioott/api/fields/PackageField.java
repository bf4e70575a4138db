/*
 * Maps top-level package response keys and, in the nested PackageInfoField, the keys of each
 * package entry, all read through getKey.
 */
package com.fennofen.mioott.api.fields;

public enum PackageField {
    MESSAGE_INFO("MessageInfo"),
    RESULT("result"),
    STATUS("status"),
    PACKAGE_INFO("PackageInfo");

    private String key;

    PackageField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Several names don't follow their keys: SERVICE_ID returns "packageId", and the mixed-case
     * constants IsExternalApp and Item_Type return "IsExternalApp" and "ItemType".
     */
    public enum PackageInfoField {
        SOURCE_TYPE("sourceType"),
        SOURCE_NO("sourceNo"),
        SERVICE_ID("packageId"),
        TITLE("title"),
        ICON("icon"),
        START_DATE("startDate"),
        EXPIRY_DATE("expiryDate"),
        PACKAGE_GROUP_BY("packageGroupBy"),
        IsExternalApp("IsExternalApp"),
        VENDOR_CODE("vendorCode"),
        Android_LaunchURL("androidLaunchURL"),
        Android_Play_StoreURL("androidPlayStoreURL"),
        Android_Tab_LaunchURL("androidTabLaunchURL"),
        Android_Tab_Play_StoreURL("androidTabPlayStoreURL"),
        Item_Type("ItemType");

        private String key;

        PackageInfoField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
