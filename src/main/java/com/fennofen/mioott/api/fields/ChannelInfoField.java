/*
 * Holds two top-level keys, each starting with a capital letter, plus a nested ChannelItemField
 * enum of per-item keys. Every constant exposes its string only through getKey.
 */
package com.fennofen.mioott.api.fields;

public enum ChannelInfoField {
    CHANNEL_INFO("ChannelInfo"), CHANNEL_DETAIL("ChannelDetail");

    private String key;

    ChannelInfoField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Nested enums are implicitly static, so ChannelItemField constants exist apart from any
     * ChannelInfoField constant.
     */
    public enum ChannelItemField {
        TITLE("title"),
        TITLE2("title2"),
        CHANNELICON("channelIcon"),
        CHANNELID("channelId"),
        CHANNELNO("channelNo"),
        PACKAGEID("packageId"),
        MAPPING_CHANNEL("mappingChannel"),
        DISPLAY_SEQ("displaySeq"),
        FREE_START_DATE("freeStartDate"),
        /**
         * Keys are returned exactly as written: FREE_END_DATE yields "freeEnddate" with a
         * lower-case d.
         */
        FREE_END_DATE("freeEnddate"),
        IS_FREE("isFree");
        private String key;

        ChannelItemField(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
