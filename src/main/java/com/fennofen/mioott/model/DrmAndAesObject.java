/*
 * Carries the playback details for one asset: stream url, key id, DRM and user tokens, license
 * URL, asset name, flag, subtitle list, message and a VOD flag. It is Serializable and is filled
 * through the no-argument constructor and the setters.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DrmAndAesObject implements Serializable{

    /**
     * A primitive boolean, so isVod is false until setVod(true) is called.
     */
    private boolean isVod;
    private String url;
    private String KeyID;
    private String DRMToken;
    private String LicenseURL;
    private String assetName;
    private String flag;
    /**
     * Java serialization of this object also covers this list and its LanguageVO items.
     */
    private ArrayList<LanguageVO> subtileList;
    private String UserToken;
    private String message;

    public String getAssetName() {
        return assetName;
    }

    public String getDRMToken() {
        return DRMToken;
    }

    public String getFlag() {
        return flag;
    }

    public String getKeyID() {
        return KeyID;
    }

    public String getLicenseURL() {
        return LicenseURL;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<LanguageVO> getSubtileList() {
        return subtileList;
    }

    public String getUrl() {
        return url;
    }

    public String getUserToken() {
        return UserToken;
    }

    public boolean isVod() {
        return isVod;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setDRMToken(String DRMToken) {
        this.DRMToken = DRMToken;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setKeyID(String keyID) {
        KeyID = keyID;
    }

    public void setLicenseURL(String licenseURL) {
        LicenseURL = licenseURL;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubtileList(ArrayList<LanguageVO> subtileList) {
        this.subtileList = subtileList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    public void setVod(boolean vod) {
        isVod = vod;
    }

    public DrmAndAesObject() {

    }

    /**
     * Prints flag, url, KeyID, DRMToken, LicenseURL, UserToken and message verbatim, in that
     * order, and leaves out isVod, assetName and subtileList.
     */
    @Override
    public String toString() {
        return "DrmAndAesObject{" +
                "flag='" + flag + '\'' +
                ", url='" + url + '\'' +
                ", KeyID='" + KeyID + '\'' +
                ", DRMToken='" + DRMToken + '\'' +
                ", LicenseURL='" + LicenseURL + '\'' +
                ", UserToken='" + UserToken + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
