/*
 * Handles the reply to a series rating submission. On success it logs a rating event and a GA
 * event when their flags allow, shows the returned stars in the series view, and toasts a success
 * message. On failure it only toasts a failure message. The message text comes from the cached
 * name map when it holds the key, and from string resources otherwise. The series and the views
 * are reached through the SeriesRatingListener that created this callback.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class SeriesRatingCallback implements ResultCallback {

    final SeriesRatingListener seriesRatingListener;
    /**
     * The submitted rating string. It is parsed with Integer.valueOf on success, so a non-numeric
     * value throws NumberFormatException there.
     */
    final String ratingValue;

    SeriesRatingCallback(SeriesRatingListener seriesRatingListener, String rating) {
        this.seriesRatingListener = seriesRatingListener;
        this.ratingValue = rating;
    }

    @Override
    public void onSuccess(final Object objectList) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.rateSvod, AssetEvents.createAssetIndexBundle(Integer.valueOf(ratingValue), seriesRatingListener.seriesTablet.series.getTitle()));
        }
        // The GA event is sent when either flag is on, whereas MovieRatingCallback needs both.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(seriesRatingListener.seriesTablet.series.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(seriesRatingListener.seriesTablet.activity, gaEvent);
        }
        seriesRatingListener.seriesTablet.seriesView.showRatingStars(objectList);
        // A null cached entry falls back to the resource string. An empty cached string is still
        // shown as the message.
        Toast.makeText(seriesRatingListener.seriesTablet.activity, AppConfig.cachedNameMap.get("800101") != null ? AppConfig.cachedNameMap.get("800101") : seriesRatingListener.seriesTablet.getResources().getString(R.string.msg_rating_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(Object err) {
        // Rating msg
        Toast.makeText(seriesRatingListener.seriesTablet.activity, AppConfig.cachedNameMap.get("800201") != null ? AppConfig.cachedNameMap.get("800201") : seriesRatingListener.seriesTablet.getResources().getString(R.string.msg_rating_fail), Toast.LENGTH_SHORT).show();
    }
}
