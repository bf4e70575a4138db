/*
 * Each constant carries one fixed string, set by the constructor and returned as is by getValue.
 */
package com.fennofen.mioott.api.fields;

public enum PackageInfoKeys
{
    DETAILS_INFO("DetailsInfo"),
    PACKAGE_INFO("PackageInfo"),
    PACKAGE_ID("packageId"),
    SERVICE_NO("serviceNo"),
    F_SERVICE_NO("fServiceNo"),
    TITLE("title"),
    TITLE_2("title2"),
    PACKAGE_ICON("packageIcon"),
    IVR_CODE("ivrCode"),
    PRICE("price"),
    DESCRIPTION("description"),
    INSTRUCTION_TO_BUY("instructionToBuy"),
    DURATION_DESC("durationDesc"),
    PACKAGE_GROUP_BY("packageGroupBy"),
    PACKAGE_TYPE("packageType"),
    PACKAGE_REDEEMED("packageRedeemed"),
    CONDITION_URL("conditionURL");

    PackageInfoKeys(String value)
    {
        this.value = value;
    }

    /**
     * The strings mix casing, such as PackageInfo against packageId, so each must be used exactly
     * as written.
     */
    private String value;

    public String getValue()
    {
        return value;
    }
}
