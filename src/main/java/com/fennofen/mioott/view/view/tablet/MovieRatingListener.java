/*
 * Connects the movie view's rating result to the data source. Each rating the user chooses is
 * submitted with the current movie's item id, the user's id, and the rating, and a new
 * MovieRatingCallback handles the reply.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.MovieDetailView;

class MovieRatingListener implements MovieDetailView.LoginCallback {

    final AcOttMovieDetailTablet movieDetailTablet;

    MovieRatingListener(AcOttMovieDetailTablet tablet) {
        movieDetailTablet = tablet;
    }

    @Override
    public void onResult(String rating) {
        // Both movie and userInfoBean must be set before a rating arrives; if either is null, this
        // line throws NullPointerException.
        AppConfig.dataSource.displayMessageDetails(movieDetailTablet.activity, new MovieRatingCallback(MovieRatingListener.this, rating), movieDetailTablet.movie.getItemId(), AppConfig.userInfoBean.getUserId(), rating);
    }
}
