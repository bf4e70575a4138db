/*
 * Starts playback from the series view. It may log a stream event, then sets the activity header
 * to the series title and calls onPlayClicked.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;

class StreamMovieListener implements View.OnClickListener {
    final SeriesView controller;

    StreamMovieListener(SeriesView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs when ads or autoplay is enabled, but the GA fields are set only when push
        // is also enabled.
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
            if (AppConfig.isPushEnabled) {
                gaEvent.setCategory(controller.movieSeries.getTitle());
                gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE_SERIES.getLabel());
                gaEvent.setLabel(null);
                gaEvent.setNonInteraction(false);
            }

            AppConfig.session.trackEvent(controller.activity, gaEvent, event);
        }
        ((AcBase) controller.activity).setHeaderText(controller.movieSeries.getTitle(), "");
        controller.onPlayClicked();
    }
}
