/*
 * Holds six string fields for one subscription. The nested enum has one constant per field, and
 * each constant carries a fixed key string, for example "PackageId" for PACKAGE_ID.
 */
package com.fennofen.mioott.model;

public class SubscriptionInfoVO {
    private String packageId;
    private String title;
    private String packageIcon;
    private String startDate;
    private String expiryDate;
    private String fServiceNo;

    /**
     * Each constant's parameter is set once by the constructor and read through getParameter.
     * name() gives the Java constant name, "F_SERVICE_NO", while getParameter gives the stored
     * key, "FServiceNo".
     */
    public enum SubscriptionInfoParameter {
        PACKAGE_ID("PackageId"),
        TITLE("Title"),
        PACKAGE_ICON("PackageIcon"),
        START_DATE("StartDate"),
        EXPIRY_DATE("ExpiryDate"),
        F_SERVICE_NO("FServiceNo");

        private String parameter;

        SubscriptionInfoParameter(String param) {
            parameter = param;
        }

        public String getParameter() {
            return parameter;
        }
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPackageIcon() {
        return packageIcon;
    }

    public void setPackageIcon(String packageIcon) {
        this.packageIcon = packageIcon;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessor names keep the lowercase f: getfServiceNo and setfServiceNo.
     */
    public String getfServiceNo() {
        return fServiceNo;
    }

    public void setfServiceNo(String fServiceNo) {
        this.fServiceNo = fServiceNo;
    }
}
