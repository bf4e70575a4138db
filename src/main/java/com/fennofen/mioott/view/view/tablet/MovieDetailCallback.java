/*
 * Receives a movie detail result and stores it on the tablet screen. It then fires whichever
 * analytics are enabled, binds the movie into the movie view, sets the header, and requests
 * similar items by genre. A result of any other type, or null, is ignored.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.util.AppConfig;

class MovieDetailCallback implements ResultCallback {

    final AcOttMovieDetailTablet movieDetailTablet;

    MovieDetailCallback(AcOttMovieDetailTablet tablet) {
        movieDetailTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof MovieVO) {
            movieDetailTablet.movie = (MovieVO) data;
            // An AppsFlyerEvent is constructed only when ads or autoplay is enabled; nothing else
            // is done with the instance here.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AppConfig.session.new AppsFlyerEvent();
            }
            if (AppConfig.isAdsEnabled) {
                AppConfig.session.trackScreen(movieDetailTablet.activity, movieDetailTablet.movie.getTitle());
            }

            // The movie is set on the view before bindMovie. loadSimilarItems is called last,
            // after the header has been set.
            movieDetailTablet.movieView.setMovieVO(movieDetailTablet.movie);
            movieDetailTablet.movieView.bindMovie(movieDetailTablet.movie);
            movieDetailTablet.setHeaderText(movieDetailTablet.movie.getTitle(), "");
            movieDetailTablet.loadSimilarItems(movieDetailTablet.movie.getGenre());
        }
    }

    @Override
    public void onFailed(Object err) {
    }
}
