/*
 * Maps constants to fixed strings read through getValue. Texts are mostly lowerCamelCase, but
 * RECOMMENDED_MOVIES and ROW_NO start with a capital. MOVIE_ASSET_ID gives "movieAssetID" with an
 * uppercase ID, unlike MovieParam's "movieAssetId".
 */
package com.fennofen.mioott.api.fields;

public enum RecommendedAssetField {

    RECOMMENDED_MOVIES("RecommendedMovies"),
    MOVIE_ASSET_ID("movieAssetID"),
    TITLE("title"),
    TITLE_2("title2"),
    ASSET_ICON("assetIcon"),
    SERIES_NAME("seriesName"),
    LANGUAGE("language"),
    ASSET_TYPE("assetType"),
    VENDOR_CODE("vendorCode"),
    CATEGORY("category"),
    PACKAGES("packages"),
    SERIES_EPISODE_COUNT("seriesEpisodeCount"),
    CHANNEL("channel"),
    EPISODE_NAME("episodeName"),
    ROW_NO("RowNo");


    private String value;

    private RecommendedAssetField(String v) {
        this.value = v;
    }

    public String getValue() {
        return value;
    }
}
