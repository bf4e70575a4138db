/*
 * Maps movie info fields to keys; INFO and EPISODES return capitalised keys, "Info" and
 * "EpisodeList", and the rest are camel case.
 */
package com.fennofen.mioott.api.fields;

public enum MovieInfoField {
    INFO ("Info"),
    MOVIE_ASSET_ID("movieAssetId"),
    TITLE("title"),
    /**
     * Some constant names differ from their keys: L_TITLE returns "title2" and STARRING returns
     * "cast".
     */
    L_TITLE("title2"),
    DURATION("duration"),
    GENRE("genre"),
    ICON("icon"),
    TYPE("type"),
    ASSET_TYPE("assetType"),
    CATEGORY("category"),
    SUB_CATEGORY("subCategory"),
    LANGUAGE("language"),
    YEAR("year"),
    STARRING("cast"),
    DIRECTOR("director"),
    SYNOPSIS("synopsis"),
    SHORT_SYNOPSIS("shortSynopsis"),
    TRAILER_URL("trailerURL"),
    CHANNEL("channel"),
    CHANNEL_ICON("channelIcon"),
    RATING_ICON("ratingIcon"),
    CENSOR_RATING("censorRating"),
    MOVIE_RATING("movieRating"),
    PACKAGES("packages"),
    IS_EXTERNAL_APP("isExternalApp"),
    IS_DOWNLOAD("isDownload"),
    EPISODES("EpisodeList"),
    VENDOR_CODE("vendorCode");


    private String key;

    MovieInfoField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
