/*
 * Links one movie id to the list of package ids it belongs to.
 */
package com.fennofen.mioott.model;

import java.util.List;

public class ItemPackageMappingVO   {



    private String movieId;
    private List<String> packageIds;

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getPackageIds; null is accepted.
     */
    public ItemPackageMappingVO(String movieId, List<String> packageIds) {
        this.movieId = movieId;
        this.packageIds = packageIds;
    }

    public String getMovieId() {
        return movieId;
    }

    public List<String> getPackageIds() {
        return packageIds;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public void setPackageIds(List<String> packageIds) {
        this.packageIds = packageIds;
    }
}
