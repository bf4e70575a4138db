/*
 * Maps each episode field to the key getKey returns; most keys are camel case, but EPISODERATING
 * returns "EpisodeRating" with a leading capital.
 */
package com.fennofen.mioott.api.fields;

public enum EpisodeField {
    EPISODE_ID("episodeId"),
    EPISODE_NAME("episodeName"),
    EPISODE_NO("episodeNo"),
    EPISODE_ICON("episodeIcon"),
    /**
     * The key is "dSynopsis", not anything derived from the constant name, so name() can't stand
     * in for getKey().
     */
    SYNOPSIS("dSynopsis"),
    VENDOR_CODE("vendorCode"),
    EPISODE_TRAILER_URL("episodeTrailerURL"),
    FREE("free"),
    CHANNEL("channel"),
    PARAM_ID("paramId"),
    ANDROID_LAUNCH_URL("androidLaunchURL"),
    ANDROID_PLAYSTORE_URL("androidPlayStoreURL"),
    ANDROID_TAB_LAUNCH_URL("androidTabLaunchURL"),
    ANDROID_TAB_PLAYSTORE_URL("androidTabPlayStoreURL"),
    ASSET_DURATION("assetDuration"),
    EPISODERATING("EpisodeRating");

    private String key;

    EpisodeField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
