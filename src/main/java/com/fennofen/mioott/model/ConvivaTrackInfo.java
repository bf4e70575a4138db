/*
 * Bundles a user id, asset name, playback URL, duration and a VOD flag in one mutable object that
 * is set and read field by field.
 */
package com.fennofen.mioott.model;

public class ConvivaTrackInfo {

    private String userId;
    private String assetName;
    private String playbackUrl;
    private int duration;
    /**
     * Boxed Boolean, so getVOD returns null until setVOD is called, unlike duration, which starts
     * at 0.
     */
    private Boolean isVOD;

    public String getAssetName() {
        return assetName;
    }

    public int getDuration() {
        return duration;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getUserId() {
        return userId;
    }

    public Boolean getVOD() {
        return isVOD;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVOD(Boolean VOD) {
        isVOD = VOD;
    }
}
