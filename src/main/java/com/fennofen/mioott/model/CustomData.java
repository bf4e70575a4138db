/*
 * Carries session, DRM, stream and title strings and converts between itself and JSON.
 * getCustomData serializes an instance with Gson and reparses that text into an org.json
 * JSONObject; getObjectFromJson does the reverse with Gson alone. No annotations rename the
 * fields, so the JSON keys are the field names exactly as declared, capitals included.
 */
package com.fennofen.mioott.model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomData {
    /**
     * Capitalised names here become the JSON keys, e.g. "SessionToken"; renaming a field changes
     * the format that getObjectFromJson expects to read.
     */
    private String SessionToken;
    private String AuthType;
    private String DRMToken;
    private String StreamType;
    private String ContentId;
    private String Title;
    private String EpisodeTitle;
    private String imgURL;

    private String licenseUrl;
    private String mainId;
    private String encryption;
    private String streamingURL;

    public String getAuthType() {
        return AuthType;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getDRMToken() {
        return DRMToken;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getEpisodeTitle() {
        return EpisodeTitle;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getMainId() {
        return mainId;
    }

    public String getSessionToken() {
        return SessionToken;
    }

    public String getStreamType() {
        return StreamType;
    }

    public String getStreamingURL() {
        return streamingURL;
    }

    public String getTitle() {
        return Title;
    }


    /**
     * Gson leaves out null fields by default, so an instance with only Title set to "A" becomes
     * {"Title":"A"}; if org.json rejects the text, the stack trace is printed and null is
     * returned.
     */
    public static JSONObject getCustomData(CustomData customData){
        String jsonObject = new Gson().toJson(customData);
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject1;
    }

    /**
     * Keys are matched by exact field name and case, so a key "title" would not fill Title.
     */
    public static CustomData getObjectFromJson(String customData){
        return new Gson().fromJson(customData, CustomData.class);
    }

    public void setAuthType(String authType) {
        AuthType = authType;
    }

    public void setContentId(String contentId) {
        ContentId = contentId;
    }

    public void setDRMToken(String DRMToken) {
        this.DRMToken = DRMToken;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setEpisodeTitle(String episodeTitle) {
        EpisodeTitle = episodeTitle;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setSessionToken(String sessionToken) {
        SessionToken = sessionToken;
    }

    public void setStreamType(String streamType) {
        StreamType = streamType;
    }

    public void setStreamingURL(String streamingURL) {
        this.streamingURL = streamingURL;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
