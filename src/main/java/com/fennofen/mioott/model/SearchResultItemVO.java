/*
 * Holds one search hit as strings, plus two Date fields derived from the start and end strings.
 * The string fields in the first group default to "", while the rest stay null until set.
 * setStartdate and setEnddate store the raw text and, when it is non-empty, parse it with
 * AppConfig.millisDateTimeFormat into startTimeDate or endTimeDate. setStartTimeDate and
 * setEndTimeDate write the dates directly without touching the strings, so a string and its Date
 * match only if the string setter ran last.
 */
package com.fennofen.mioott.model;

import android.content.Context;
import android.text.TextUtils;

import com.fennofen.mioott.util.AppConfig;

import java.util.Date;

/**
 * The model object for search result items
 */
public class SearchResultItemVO {
    /**
     * These ten fields start as empty strings, so their getters return "" rather than null unless
     * a setter later assigns null.
     */
    private String icon = "";
    private String type = "";
    private String searchId = "";
    private String title = "";
    private String channelId = "";
    private String chno = "";
    private String version = "";
    private String startdate = "";
    private String title2 = "";
    private String enddate = "";

    /**
     * These fields have no initializer and read as null until their setters run.
     */
    private String channel;
    private String shortsynopsis;
    private String isCatchUp;
    private String seriesname;
    private String episodename;
    private String assetdirector;
    private String assetcast;
    private String deviceType;
    private String iOSLaunchURL;
    private String iOSAppStoreURL;
    private String androidLaunchURL;
    private String androidPlayStoreURL;
    private String synopsis;

    /**
     * Filled either by parsing in setStartdate/setEnddate or by the direct Date setters; null
     * while neither has succeeded.
     */
    private Date startTimeDate;
    private Date endTimeDate;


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

    public String getAssetcast() {
        return assetcast;
    }

    public void setAssetcast(String assetcast) {
        this.assetcast = assetcast;
    }

    public String getAssetdirector() {
        return assetdirector;
    }

    public void setAssetdirector(String assetdirector) {
        this.assetdirector = assetdirector;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getEpisodename() {
        return episodename;
    }

    public void setEpisodename(String episodename) {
        this.episodename = episodename;
    }

    public String getIsCatchUp() {
        return isCatchUp;
    }

    public void setIsCatchUp(String isCatchUp) {
        this.isCatchUp = isCatchUp;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getShortsynopsis() {
        return shortsynopsis;
    }

    public void setShortsynopsis(String shortsynopsis) {
        this.shortsynopsis = shortsynopsis;
    }

    public String getiOSAppStoreURL() {
        return iOSAppStoreURL;
    }

    public void setiOSAppStoreURL(String iOSAppStoreURL) {
        this.iOSAppStoreURL = iOSAppStoreURL;
    }

    public String getiOSLaunchURL() {
        return iOSLaunchURL;
    }

    public void setiOSLaunchURL(String iOSLaunchURL) {
        this.iOSLaunchURL = iOSLaunchURL;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same title field as getTitle().
     */
    public String getTitle(Context mContext) {

        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChno() {
        return chno;
    }

    public void setChno(String chno) {
        this.chno = chno;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStartdate() {
        return startdate;
    }

    public Date getEndTimeDate() {
        return endTimeDate;
    }

    public String getEnddate() {
        return enddate;

    }

    public Date getStartTimeDate() {
        return startTimeDate;
    }

    /**
     * The raw string is stored even when parsing fails, so getStartdate returns exactly what was
     * passed while getStartTimeDate may still hold an older date.
     */
    public void setStartdate(String startdate) {
        this.startdate = startdate;
        // Null or "" skips parsing entirely, leaving startTimeDate at its previous value rather
        // than clearing it.
        if (!TextUtils.isEmpty(startdate)) {

            // Any exception from parsing is caught and dropped, so a malformed string leaves
            // startTimeDate unchanged and the caller gets no signal.
            try {
                // startTimeDate is replaced only when parse returns normally; the format object
                // comes from AppConfig and is shared with setEnddate.
                startTimeDate = AppConfig.millisDateTimeFormat.parse(startdate);

            } catch (Exception e) {
            }
        }
    }


    /**
     * Mirrors setStartdate: the raw text is always stored, and endTimeDate changes only on a
     * successful parse of non-empty input.
     */
    public void setEnddate(String enddate) {
        this.enddate = enddate;
        if (!TextUtils.isEmpty(enddate)) {

            try {
                // On a parse exception endTimeDate keeps its earlier value, which is null if no
                // end date was ever set.
                endTimeDate = AppConfig.millisDateTimeFormat.parse(enddate);

            } catch (Exception e) {
            }
        }
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }



    /**
     * Sets the Date directly; the enddate string is left as it was, so the two can disagree.
     */
    public void setEndTimeDate(Date endTimeDate) {
        this.endTimeDate = endTimeDate;
    }

    /**
     * Sets the Date directly without updating startdate, so getStartdate may describe a different
     * time.
     */
    public void setStartTimeDate(Date startTimeDate) {
        this.startTimeDate = startTimeDate;
    }
}
