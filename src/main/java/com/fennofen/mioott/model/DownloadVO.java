/*
 * Describes one download item: its id and names, channel, DRM token, kid and licence URL, size,
 * status and message, progress, source and local addresses, expiry, video stack and last position.
 * It is Serializable, and every string constant other than TB_NAME pairs with one field under a
 * snake_case name, e.g. LOCAL_PLAY_URL is "local_play_url" for localPlayUrl. Fields are read and
 * written one at a time through the getters and setters, and the class does no conversion of its
 * own.
 */
package com.fennofen.mioott.model;

import java.io.Serializable;

public class DownloadVO implements Serializable {
    public static final String TB_NAME = "tb_download";

    /**
     * Each key is the snake_case form of a field name; renaming a field does not update its key,
     * so the two must be kept in step by hand.
     */
    public static final String ITEM_ID = "item_id";
    public static final String EPISODE_NAME = "episode_name";
    public static final String NAME = "name";
    public static final String CHANNEL = "channel";
    public static final String DRM_TOKEN = "drm_token";
    public static final String KID = "kid";
    public static final String LICENCE_URL = "licence_url";
    public static final String DOWNLOAD_SIZE = "download_size";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String STATUS_MSG = "status_msg";
    public static final String DOWNLOAD_PERCENT = "download_percent";
    public static final String SOURCE_DOWNLOAD_URL = "source_download_url";
    public static final String LOCAL_PLAY_URL = "local_play_url";
    public static final String EXPIRED_DATE = "expired_date";
    public static final String VIDEO_STACK = "video_stack";
    public static final String LAST_DOWNLOAD_POSITION = "last_download_position";
    /**
     * Strings start null and numeric fields start at 0 until set.
     */
    private String itemId;
    private String episodeName;
    private String name;
    private String channel;
    private String drmToken;
    private String kid;
    private String licenceURL;
    /**
     * Stored as a long, so sizes beyond the int limit of about 2.1 billion still fit.
     */
    private long downloadSize;
    /**
     * The status is a bare int, and this class defines no values for it, so its meaning rests with
     * whoever sets it.
     */
    private int downloadStatus;
    private String statusMsg;
    /**
     * Kept as a float, so a fraction such as 37.5 survives; the class does not clamp it to any
     * range.
     */
    private float downloadPercent;
    private String sourceDownloadURL;
    private String localPlayUrl;
    /**
     * The expiry is a plain string; no date parsing or format check happens here.
     */
    private String expiredDate;
    private int videoStack;
    /**
     * Explicitly starts at 0, the same as Java's default for an int field.
     */
    private int lastDownloadPosition = 0;

    public String getChannel() {
        return channel;
    }

    public float getDownloadPercent() {
        return downloadPercent;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getDrmToken() {
        return drmToken;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getItemId() {
        return itemId;
    }

    public String getKid() {
        return kid;
    }

    public int getLastDownloadPosition() {
        return lastDownloadPosition;
    }

    public String getLicenceURL() {
        return licenceURL;
    }

    public String getLocalPlayUrl() {
        return localPlayUrl;
    }

    public String getName() {
        return name;
    }

    public String getSourceDownloadURL() {
        return sourceDownloadURL;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public int getVideoStack() {
        return videoStack;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDownloadPercent(float downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setLastDownloadPosition(int lastDownloadPosition) {
        this.lastDownloadPosition = lastDownloadPosition;
    }

    public void setLicenceURL(String licenceURL) {
        this.licenceURL = licenceURL;
    }

    public void setLocalPlayUrl(String localPlayUrl) {
        this.localPlayUrl = localPlayUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceDownloadURL(String sourceDownloadURL) {
        this.sourceDownloadURL = sourceDownloadURL;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setVideoStack(int videoStack) {
        this.videoStack = videoStack;
    }
}
