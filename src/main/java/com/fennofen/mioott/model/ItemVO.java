/*
 * Holds one content item as plain properties: names, icons, phone and tablet links, channel and
 * schedule data, free-window dates, package membership and display order. The accessors store and
 * return values unchanged, with no checks between them. Several strings start as "" rather than
 * null, packages starts as an empty list and subscribedCategory as false, so those fields are
 * non-null on a fresh object. Instances are Serializable and can point to another ItemVO through
 * itsPackageItem, which is serialized along with them.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemVO implements Serializable{
    /**
     * A fixed serialization id lets Java deserialization accept streams written by builds whose
     * fields differ, as long as this value matches. Changing it makes reading previously
     * serialized items throw InvalidClassException.
     */
    private static final long serialVersionUID = -8238148699349101067L;
    private String actionLink;
    private String androidLaunchURL;
    private String androidPlayStoreURL;
    private String androidTabLaunchURL;
    private String androidTabPlayStoreURL;
    private String assetType;
    private String assetcast;
    private String assetdirector;
    private String availableInPlatform;
    private String category;
    private String channel;
    private String channelNO;
    /**
     * displaySEQ and itemDisplaySeq are separate fields with their own accessors, so setting one
     * does not change the other. Both hold order as text, so comparing them as strings puts "10"
     * before "9".
     */
    private String displaySEQ;
    private String episodeId;
    private String episodeName;
    /**
     * The free-window bounds are kept as text; this class does not parse them or check that the
     * start comes before the end.
     */
    private String freeEnddate;
    private String freeStartDate;
    private String imageType;
    /**
     * isCurrent, isExternalApp and isFree are primitives, so each reads false until it is set.
     */
    private boolean isCurrent;
    private boolean isExternalApp;
    /**
     * This one field is reached through two pairs of accessors: isFree and getIsFree read it, and
     * setFree and setIsFree write it.
     */
    private boolean isFree;
    private String itemDisplaySeq;
    private String itemDisplayWidth;
    private String itemIcon;
    private String itemId;
    private String itemName;
    private String itemName2;
    private String itemType;
    /**
     * Holds a reference to another ItemVO, which is not copied. Serialization writes the linked
     * item in full, so a chain of such links is serialized in full as well.
     */
    private ItemVO itsPackageItem;
    private String packageGroupByGenre;
    private String packageGroupByType;
    private String packageID;
    /**
     * Starts as an empty list, so getPackages returns non-null until setPackages is given null.
     * The getter returns the live list, so adding to it changes this item.
     */
    private List<String> packages = new ArrayList<String>();
    /**
     * Starts false, is changed only by setShowmore and is read by isShowmore.
     */
    private boolean isShowmore = false;
    private String paramId;
    /**
     * Starts as "", so getRating returns an empty string rather than null until a setter stores
     * null; type and subPageID behave the same way.
     */
    private String rating = "";
    private String searchepisodename;
    private String seriesname;
    private String synopsis;
    private String vendorCode;
    /**
     * startTimeDate and endTimeDate hold the schedule as Date objects, alongside the text fields
     * startdate and enddate. The setters keep the Date reference they are given, so if the caller
     * later mutates that Date, this item's value changes too.
     */
    private Date startTimeDate;
    private Date endTimeDate;
    private String type = "";
    private String searchId = "";
    private String startdate = "";
    private String enddate = "";
    private String version = "";
    private String subPageID = "";
    /**
     * This boxed Boolean starts as false, so it is non-null on a fresh item, but it becomes null
     * if setSubscribedCategory is passed null.
     */
    private Boolean subscribedCategory = false;


    /**
     * Returns the class-wide serialization id, which is the same for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSubPageID() {
        return subPageID;
    }

    public void setSubPageID(String subPageID) {
        this.subPageID = subPageID;
    }

    /**
     * Reads the field that setCurrent writes.
     */
    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getActionLink() {
        return actionLink;
    }

    public String getAndroidLaunchURL() {
        return androidLaunchURL;
    }

    public String getAndroidPlayStoreURL() {
        return androidPlayStoreURL;
    }

    public String getAndroidTabLaunchURL() {
        return androidTabLaunchURL;
    }

    public String getAndroidTabPlayStoreURL() {
        return androidTabPlayStoreURL;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getAvailableInPlatform() {
        return availableInPlatform;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelNO() {
        return channelNO;
    }

    public String getDisplaySEQ() {
        return displaySEQ;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getFreeEnddate() {
        return freeEnddate;
    }

    public String getFreeStartDate() {
        return freeStartDate;
    }

    /**
     * This boolean uses the get/set naming form rather than is/set.
     */
    public boolean getIsExternalApp() {
        return isExternalApp;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public String getItemDisplaySeq() {
        return itemDisplaySeq;
    }

    public String getItemDisplayWidth() {
        return itemDisplayWidth;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemName2() {
        return itemName2;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * Returns the linked item itself, not a copy, or null when no link was set.
     */
    public ItemVO getItsPackageItem() {
        return itsPackageItem;
    }

    public String getPackageGroupByGenre() {
        return packageGroupByGenre;
    }

    public String getPackageGroupByType() {
        return packageGroupByType;
    }

    public String getPackageID() {
        return packageID;
    }

    public List<String> getPackages() {
        return packages;
    }

    public String getParamId() {
        return paramId;
    }

    public String getType() {
        return type;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public boolean isShowmore() {
        return isShowmore;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public void setAndroidLaunchURL(String androidLaunchURL) {
        this.androidLaunchURL = androidLaunchURL;
    }

    public void setAndroidPlayStoreURL(String androidPlayStoreURL) {
        this.androidPlayStoreURL = androidPlayStoreURL;
    }

    public void setAndroidTabLaunchURL(String androidTabLaunchURL) {
        this.androidTabLaunchURL = androidTabLaunchURL;
    }

    public void setAndroidTabPlayStoreURL(String androidTabPlayStoreURL) {
        this.androidTabPlayStoreURL = androidTabPlayStoreURL;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public void setAssetcast(String assetcast) {
        this.assetcast = assetcast;
    }

    public void setAssetdirector(String assetdirector) {
        this.assetdirector = assetdirector;
    }

    public void setAvailableInPlatform(String availableInPlatform) {
        this.availableInPlatform = availableInPlatform;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelNO(String channelNO) {
        this.channelNO = channelNO;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setDisplaySEQ(String displaySEQ) {
        this.displaySEQ = displaySEQ;
    }

    public void setEndTimeDate(Date endTimeDate) {
        this.endTimeDate = endTimeDate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setFreeEnddate(String freeEnddate) {
        this.freeEnddate = freeEnddate;
    }

    public void setFreeStartDate(String freeStartDate) {
        this.freeStartDate = freeStartDate;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setIsExternalApp(boolean isExternalApp) {
        this.isExternalApp = isExternalApp;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setItemDisplaySeq(String itemDisplaySeq) {
        this.itemDisplaySeq = itemDisplaySeq;
    }

    public void setItemDisplayWidth(String itemDisplayWidth) {
        this.itemDisplayWidth = itemDisplayWidth;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemName2(String itemName2) {
        this.itemName2 = itemName2;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItsPackageItem(ItemVO itsPackageItem) {
        this.itsPackageItem = itsPackageItem;
    }

    public void setPackageGroupByGenre(String packageGroupByGenre) {
        this.packageGroupByGenre = packageGroupByGenre;
    }

    public void setPackageGroupByType(String packageGroupByType) {
        this.packageGroupByType = packageGroupByType;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public void setPackages(List<String> packages) {
        this.packages = packages;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setSearchepisodename(String searchepisodename) {
        this.searchepisodename = searchepisodename;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public void setShowmore(boolean showmore) {
        isShowmore = showmore;
    }

    public void setStartTimeDate(Date startTimeDate) {
        this.startTimeDate = startTimeDate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getSubscribedCategory() {
        return subscribedCategory;
    }

    public void setSubscribedCategory(Boolean subscribedCategory) {
        this.subscribedCategory = subscribedCategory;
    }
}
