/*
 * Carries the strings that describe one stream (URLs, tokens, encryption fields and a resume
 * position) plus a list of LanguageVO. Every field starts null and is copied in and out unchanged
 * by plain accessors. Nothing here parses, validates or links one field to another.
 */
package com.fennofen.mioott.model;

import java.util.List;

public class StreamingInfoVO {

    private String result;
    private String status;

    private String streamingURL;

    private String constructURL;

    private String userToken;
    private String customData;
    /**
     * Held as text, so a caller that needs seconds must parse it itself, for example "90" to 90,
     * and must handle null or non-numeric values.
     */
    private String resumeInSec;


    private String encryption;
    /**
     * KID, secrectIV and DRMToken are kept exactly as received; the class does not decode or check
     * them.
     */
    private String KID;
    private String secrectIV;
    private String DRMToken;
    private String licenseURL;
    /**
     * Null until setLanguageVOList runs; the getter returns the stored reference, so edits through
     * it change this object's list.
     */
    private List<LanguageVO> languageVOList;

    public String getConstructURL() {
        return constructURL;
    }

    public void setConstructURL(String constructURL) {
        this.constructURL = constructURL;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getDRMToken() {
        return DRMToken;
    }

    public void setDRMToken(String DRMToken) {
        this.DRMToken = DRMToken;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getKID() {
        return KID;
    }

    public void setKID(String KID) {
        this.KID = KID;
    }

    public List<LanguageVO> getLanguageVOList() {
        return languageVOList;
    }

    public void setLanguageVOList(List<LanguageVO> languageVOList) {
        this.languageVOList = languageVOList;
    }

    public String getLicenseURL() {
        return licenseURL;
    }

    public void setLicenseURL(String licenseURL) {
        this.licenseURL = licenseURL;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResumeInSec() {
        return resumeInSec;
    }

    public void setResumeInSec(String resumeInSec) {
        this.resumeInSec = resumeInSec;
    }

    public String getSecrectIV() {
        return secrectIV;
    }

    public void setSecrectIV(String secrectIV) {
        this.secrectIV = secrectIV;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStreamingURL() {
        return streamingURL;
    }

    public void setStreamingURL(String streamingURL) {
        this.streamingURL = streamingURL;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
