/*
 * Handles the reply to a movie rating submission. On success it logs a rating event and a GA event
 * when their flags allow, shows the returned rating in the movie view, and toasts a success
 * message. On failure it only toasts a failure message. The message text comes from the cached
 * name map when it holds the key, and from string resources otherwise. The movie and the views are
 * reached through the MovieRatingListener that created this callback.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class MovieRatingCallback implements ResultCallback {

    final MovieRatingListener movieRatingListener;
    /**
     * The rating string as it was submitted. On success it is parsed with Integer.valueOf for the
     * event bundle, so a non-numeric value throws NumberFormatException there.
     */
    final String ratingValue;

    MovieRatingCallback(MovieRatingListener movieRatingListener, String rating) {
        this.movieRatingListener = movieRatingListener;
        this.ratingValue = rating;
    }

    @Override
    public void onSuccess(final Object objectList) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.rateSvod, AssetEvents.createAssetIndexBundle(Integer.valueOf(ratingValue), movieRatingListener.movieDetailTablet.movie.getTitle()));
        }
        // The GA event here needs both flags, where SeriesRatingCallback needs only one of them.
        if (AppConfig.isAdsEnabled && AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(movieRatingListener.movieDetailTablet.movie.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(movieRatingListener.movieDetailTablet.activity, gaEvent);
        }
        movieRatingListener.movieDetailTablet.movieView.showRating(objectList);
        // A null map entry falls back to the resource string. An empty string stored in the map is
        // still used as the message.
        Toast.makeText(movieRatingListener.movieDetailTablet.activity, AppConfig.cachedNameMap.get("800101") != null ? AppConfig.cachedNameMap.get("800101") : movieRatingListener.movieDetailTablet.getResources().getString(R.string.msg_rating_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(Object err) {
        // Rating msg
        Toast.makeText(movieRatingListener.movieDetailTablet.activity, AppConfig.cachedNameMap.get("800201") != null ? AppConfig.cachedNameMap.get("800201") : movieRatingListener.movieDetailTablet.getResources().getString(R.string.msg_rating_fail), Toast.LENGTH_SHORT).show();
    }
}
