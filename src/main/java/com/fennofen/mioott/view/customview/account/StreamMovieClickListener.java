/*
 * Handles the stream button on SeriesView: it may send analytics, sets the activity header to the
 * movie title, then hands off to checkLoginAndPlay.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;

class StreamMovieClickListener implements View.OnClickListener {
    final SeriesView owner;

    StreamMovieClickListener(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {

            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();


            // The fields are set only when push is also enabled; trackEvent still receives both
            // objects otherwise.
            if (AppConfig.isPushEnabled) {
                event.setCategory(owner.movieSeries.getTitle());
                event.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE_SERIES.getLabel());
                event.setLabel(null);
                event.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(owner.activity, event, afEvent);

        }

        ((AcBase) owner.activity).setHeaderText(owner.movieSeries.getTitle(), "");
        // This is reached only if the cast to AcBase succeeds, so owner.activity must be an AcBase
        // for playback to start.
        owner.checkLoginAndPlay();
    }
}
