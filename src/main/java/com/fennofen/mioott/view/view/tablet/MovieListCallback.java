/*
 * Passes the similar-items list loaded for a movie detail screen to its movie view. A null result
 * is ignored, and failures do nothing.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieVO;

import java.util.List;

class MovieListCallback implements ResultCallback {

    final AcOttMovieDetailTablet movieDetailTablet;

    MovieListCallback(AcOttMovieDetailTablet tablet) {
        movieDetailTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            // Unchecked cast; the data must be a list of MovieVO.
            List<MovieVO> similarItems = (List<MovieVO>) data;
            // An empty list is passed on unchanged.
            movieDetailTablet.movieView.showRecommendations(similarItems);
        }
    }

    @Override
    public void onFailed(Object err) {
    }
}
