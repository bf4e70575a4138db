/*
 * Maps the rating info and rating fields to the capitalised keys "RatingInfo" and "Rating".
 */
package com.fennofen.mioott.api.fields;

public enum RatingField {
    RATING_INFO("RatingInfo"),
    RATING("Rating");

    private String key;

    RatingField(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
