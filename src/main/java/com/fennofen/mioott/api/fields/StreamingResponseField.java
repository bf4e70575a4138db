/*
 * Maps streaming response keys to the strings getKey returns, covering message and result status,
 * stream URLs, DRM values and subtitle tracks.
 */
package com.fennofen.mioott.api.fields;

public enum StreamingResponseField {
    MESSAGE_INFO("MessageInfo"),
    RESULT("result"),
    STATUS("status"),
    STREAMING_INGO("StreamingInfo"),
    URL_INFO("URLInfo"),
    STREAMING("Streaming"),
    URL("URL"),
    USER_TOKEN("userToken"),
    DRM_TOKEN("DRMToken"),
    RESUME_IN_SEC("ResumeInSec"),
    KID("Kid"),
    LICENSE_URL("LicenseURL"),
    ENCRYPTION("Encryption"),
    SECRECTIV("SecrectIV"),
    CONSTRUCT_URL("ConstructURL"),
    CUSTOM_DATA("CustomData"),
    TEXTTRACKS("textTracks"),
    WEBVTT("webvtt"),
    /**
     * The three subtitle constants return short keys, "name", "lang" and "uri", not names built
     * from the constant.
     */
    SUBTITLE_NAME("name"),
    SUBTITLE_LAN("lang"),
    SUBTITILE_URI("uri");

    private String key;

    StreamingResponseField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
