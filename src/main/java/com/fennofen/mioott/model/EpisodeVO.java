/*
 * Holds the data of one episode as plain properties. Each setter stores its value and the matching
 * getter returns it unchanged, with no checks or conversion in between. Instances are
 * Serializable, so an episode can be passed whole in serialized form. The selected flag sits
 * beside the content fields and is the only field given an explicit starting value.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;

public class EpisodeVO implements Serializable {

    /**
     * The launch and Play Store links are kept separately for phone and tablet, and all four stay
     * null until their setters are called.
     */
    private String androidLaunchURL;
    private String androidPlayStoreURL;
    private String androidTabLaunchURL;
    private String androidTabPlayStoreURL;
    /**
     * Duration, episode number and rating are kept as text, and nothing here parses them, so a
     * caller that needs a number must convert the string and handle a malformed value itself.
     */
    private String assetDuration;
    private String episodeIcon;
    private String episodeId;
    private String episodeName;
    private String episodeNo;
    private String episodeRating;
    private String episodeTrailerURL;
    /**
     * Because this is a primitive, an episode whose value was never set reads as false (not free);
     * its getter is named getFree rather than isFree.
     */
    private boolean free;
    private String paramID;
    private String synopsis;
    private String vendorCode;

    /**
     * Selection state is kept alongside the content; it starts false on every new instance and
     * changes only through setSelected.
     */
    private boolean selected = false;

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

    public String getAssetDuration() {
        return assetDuration;
    }

    public String getEpisodeIcon() {
        return episodeIcon;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getEpisodeNo() {
        return episodeNo;
    }

    public String getEpisodeRating() {
        return episodeRating;
    }

    public String getEpisodeTrailerURL() {
        return episodeTrailerURL;
    }

    public boolean getFree() {
        return free;
    }

    public String getParamID() {
        return paramID;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public boolean isSelected() {
        return selected;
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

    public void setAssetDuration(String assetDuration) {
        this.assetDuration = assetDuration;
    }

    public void setEpisodeIcon(String episodeIcon) {
        this.episodeIcon = episodeIcon;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setEpisodeNo(String episodeNo) {
        this.episodeNo = episodeNo;
    }

    public void setEpisodeRating(String episodeRating) {
        this.episodeRating = episodeRating;
    }

    public void setEpisodeTrailerURL(String episodeTrailerURL) {
        this.episodeTrailerURL = episodeTrailerURL;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setParamID(String paramID) {
        this.paramID = paramID;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }
}
