/*
 * Handles a tap that streams an episode of the series. The view's tag must be the row position,
 * which is stored on the adapter first. After that come analytics, the header title update and
 * finally onItemClick.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;

class StreamMovieClickListener implements View.OnClickListener {

    final SeriesSelectionAdapter host;

    StreamMovieClickListener(SeriesSelectionAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        host.position = position;

        // Events are sent when ads or auto-play are enabled; the category and the
        // STREAM_MOVIE_SERIES action are filled in only if push is enabled too.
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent appsFlyereEvent = AppConfig.session.new AppsFlyerEvent();

            if (AppConfig.isPushEnabled) {

                event.setCategory(host.movieSeries.getTitle());
                event.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE_SERIES.getLabel());
                event.setLabel(null);
                event.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(host.activity, event, appsFlyereEvent);
        }

        ((AcBase) host.activity).setHeaderText(host.movieSeries.getTitle(), "");
        host.onItemClick(position);
    }

}
