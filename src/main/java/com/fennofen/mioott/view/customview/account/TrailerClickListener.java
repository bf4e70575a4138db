/*
 * Plays the movie's trailer from MovieDetailView and, when the trailer URL is non-empty and either
 * analytics flag is set, records a playback event labeled as success.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class TrailerClickListener implements View.OnClickListener {

    final MovieDetailView owner;
    TrailerClickListener(MovieDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The click does nothing until a movie is loaded.
        if (owner.movie != null) {
            // playTrailer is called even for an empty URL; only the analytics step checks the URL.
            CommonUtils.playTrailer(owner.activity, owner.movie.getTrailerURL());
            String url = owner.movie.getTrailerURL();

            if (!TextUtils.isEmpty(url) && (AppConfig.isAdsEnabled || AppConfig.isPushEnabled)) {
                AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
                event.setCategory(owner.movie.getTitle());
                event.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_MOVIE.getLabel());
                event.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                event.setNonInteraction(false);
                AppConfig.session.trackGaEvent(owner.activity, event);
            }
        }
    }
}
