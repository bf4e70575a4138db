/*
 * Maps movie detail fields to camel-case keys returned by getKey, with one fixed key per constant
 * set in the constructor.
 */
package com.fennofen.mioott.api.fields;

public enum MovieDetailField {
    ITEM_ID("itemId"),
    TITLE("title"),
    TITLE_2("title2"),
    SYNOPSIS("synopsis"),
    GENRE("genre"),
    CENSOR_RATING("censorRating"),
    LANGUAGE("language"),
    ICON("icon"),
    CAST("cast"),
    DIRECTOR("director"),
    TYPE("type"),
    YEAR("year"),
    DURATION("duration"),
    /**
     * Key case is exact: this one is "trailerUrl", while MovieInfoField.TRAILER_URL returns
     * "trailerURL", so the two enums can't be swapped for this field.
     */
    TRAILER_URL("trailerUrl"),
    SERIES_NAME("seriesName"),
    SERIES_EPISODE_COUNT("seriesEpisodeCount"),
    MOVIE_RATING("movieRating"),
    BACKGROUND_IMAGE("backgroundImage"),
    CHANNEL("channel"),
    CATEGORY("category"),
    SUB_CATEGORY("subCategory"),
    EPISODE_NAME("episodeName"),
    CHANNEL_ICON("channelIcon"),
    RATING_ICON("ratingIcon"),
    FREE("free"),
    IS_EXTERNAL_APP("isExternalApp"),
    ANDROID_LAUNCH_URL("androidLaunchURL"),
    ANDROID_PLAYSTORE_URL("androidPlayStoreURL"),
    ANDROID_TAB_LAUNCH_URL("androidTabLaunchURL"),
    ANDROID_TAB_PLAYSTORE_URL("androidTabPlayStoreURL"),
    PARAM_ID("paramId"),
    VENDOR_CODE("vendorCode"),
    /**
     * Returns "isDownLoad" with a capital L, while MovieInfoField.IS_DOWNLOAD returns
     * "isDownload"; the two are separate strings.
     */
    IS_DOWNLOAD("isDownLoad"),
    PACKAGES("packages");

    private String key;

    MovieDetailField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
