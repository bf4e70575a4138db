/*
 * Extends PackageInfoVO with subscription data held as strings: start and expiry dates, an
 * external-app flag, phone and tablet store and launch URLs, source and item details, and a vendor
 * code. Every added field starts null, and nothing is parsed or checked here. The isExternalApp
 * field can be reached through two accessor pairs.
 */
package com.fennofen.mioott.model;

/**
 * The model class for subscribed package details.
 */
public class SubscribedPackageInfoVO extends PackageInfoVO {

    /**
     * Dates stay as strings, so ordering or expiry checks need parsing by the caller.
     */
    private String startDate;
    private String expiryDate;
    /**
     * A text flag rather than a boolean; callers compare its string value.
     */
    private String isExternalApp;
    private String androidPlayStoreURL;
    private String androidLaunchURL;

    /**
     * The tablet URLs are separate from the phone URLs, so setting one pair leaves the other null.
     */
    private String androidTabPlayStoreURL;
    private String androidTabLaunchURL;

    private String sourceType;
    private String sourceNo;
    private String itemType;

    private String vendorCode;

    public String getAndroidLaunchURL() {
        return androidLaunchURL;
    }

    public void setAndroidLaunchURL(String androidLaunchURL) {
        this.androidLaunchURL = androidLaunchURL;
    }

    public String getAndroidPlayStoreURL() {
        return androidPlayStoreURL;
    }

    public void setAndroidPlayStoreURL(String androidPlayStoreURL) {
        this.androidPlayStoreURL = androidPlayStoreURL;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * getExternalApp/setExternalApp and getIsExternalApp/setIsExternalApp read and write the same
     * isExternalApp field, so a value set through either pair is visible through both.
     */
    public String getExternalApp() {
        return isExternalApp;
    }

    public void setExternalApp(String isExternalApp) {
        this.isExternalApp = isExternalApp;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSourceNo() {
        return sourceNo;
    }

    public void setSourceNo(String sourceNo) {
        this.sourceNo = sourceNo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }


    public String getAndroidTabLaunchURL() {
        return androidTabLaunchURL;
    }

    public void setAndroidTabLaunchURL(String androidTabLaunchURL) {
        this.androidTabLaunchURL = androidTabLaunchURL;
    }

    public String getAndroidTabPlayStoreURL() {
        return androidTabPlayStoreURL;
    }

    public void setAndroidTabPlayStoreURL(String androidTabPlayStoreURL) {
        this.androidTabPlayStoreURL = androidTabPlayStoreURL;
    }

    public String getIsExternalApp() {
        return isExternalApp;
    }

    public void setIsExternalApp(String isExternalApp) {
        this.isExternalApp = isExternalApp;
    }
}
