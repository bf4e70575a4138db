package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;

import java.util.List;

/**
 * Passes similar items to the movie view as recommendations.
 */
class MovieListCallback implements ResultCallback {

    final AcOttMovieDetailTablet movieDetailTablet;

    MovieListCallback(AcOttMovieDetailTablet tablet) {
        movieDetailTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            // Unchecked cast; the data must be a list of ItemVO.
            List<ItemVO> similarItems = (List<ItemVO>) data;
            movieDetailTablet.movieView.addRecommendations(similarItems);
        }
    }

    @Override
    public void onFailed(Object err) {
    }
}
