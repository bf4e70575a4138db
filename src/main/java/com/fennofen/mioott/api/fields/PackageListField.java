/*
 * Maps package list fields to keys that all start with a capital letter; PACKAGE_ID returns
 * "PackageId" and IVR_CODE returns "IVRCode", unlike the lower-case forms in PackageDetailField.
 */
package com.fennofen.mioott.api.fields;

public enum PackageListField {
    PACKAGE_ID("PackageId"),
    SERVICE_NO("ServiceNo"),
    IVR_CODE("IVRCode"),
    ICON("Icon"),
    TITLE("Title"),
    PRICE("Price"),
    DESCRIPTION("Description"),
    CONDITIION_URL("ConditionUrl"),
    DETAILS("Details"),
    DURATION_DESC("DurationDesc"),
    INSTRUCTION_TO_BUY("InstructionToBuy"),
    REDEEMED_PACKAGE("PackageRedeemed"),
    GENRE("Genre");

    private String key;

    PackageListField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
