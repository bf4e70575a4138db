/*
 * Maps each constant to a fixed PascalCase string through getValue, with a nested enum for two
 * more strings.
 */
package com.fennofen.mioott.api.fields;

public enum MessageType {

    MESSAGE("Message"),
    /**
     * The constant is named MOBILE_DATE but its text is "MobileData", so code comparing strings
     * must use getValue.
     */
    MOBILE_DATE("MobileData"),
    LOGIN("Login"),
    STREAMING("Streaming"),
    DOWNLOAD("Download"),
    SUBSCRIBE_PACKAGE("SubscribePackage"),
    REDEEM_PACKAGE("RedeemPackage"),
    ASSET_DETAILS("AssetDetails"),
    COMMON("Common"),
    LINKTV("LinkTV");

    private String value;

    private MessageType(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }

    public enum MessageResponseField {

        CODE("Code"),
        MESSAGE("Message");

        private String value;

        private MessageResponseField(String v) {
            this.value = v;
        }

        public String getValue() {
            return value;
        }
    }
}
