/*
 * Shows a movie detail reply on the phone detail screen. It stores the MovieVO on the activity,
 * fires analytics when ads or auto-play are on, binds the detail view and header, and then
 * requests genre-based content.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.util.AppConfig;

class MovieDetailCallback implements ResultCallback {

    final AcOttMovieDetailPhone activity;

    MovieDetailCallback(AcOttMovieDetailPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {

        // Anything but a MovieVO leaves the screen unchanged. The view gets the movie before
        // bindMovie, and genre content is loaded last.
        if (result instanceof MovieVO) {
            activity.movie = (MovieVO) result;
            // An AppsFlyerEvent is constructed on the session when either flag is set, and a
            // screen view with the movie title is tracked only when ads are enabled.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isAdsEnabled) {
                    AppConfig.session.trackScreen(activity.activity, activity.movie.getTitle());
                }
            }
            activity.detailView.setMovieVO(activity.movie);
            activity.detailView.bindMovie(activity.movie);
            activity.setHeaderText(activity.movie.getTitle(), "");
            activity.loadMovieDetails(activity.movie.getGenre());
        }

    }

}
