/*
 * Plays the movie's trailer and, when a trailer URL exists, reports it as a GaEvent and through
 * sendEvent. Nothing happens when movieVO is null.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class TrailerClickListener implements View.OnClickListener {
    final MovieDetailView detailView;

    TrailerClickListener(MovieDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        if (detailView.movieVO != null) {
            // playTrailer runs before the URL check, so playback is attempted even for an empty
            // URL, while the analytics below need a non-empty one.
            CommonUtils.playTrailer(detailView.activity, detailView.movieVO.getTrailerURL());

            if (!TextUtils.isEmpty(detailView.movieVO.getTrailerURL())) {
                // The GaEvent needs isAdsEnabled or isPushEnabled and always carries
                // PLAYBACK_MOVIE with SUCCESS; the WATCH_TRAILER event below needs only a
                // non-empty user id.
                if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
                    AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();

                    gaEvent.setCategory(detailView.movieVO.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_MOVIE.getLabel());
                    gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    gaEvent.setNonInteraction(false);

                    AppConfig.session.trackGaEvent(detailView.activity, gaEvent);
                }
                if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                    detailView.sendEvent(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TRAILER);
                }
            }
        }
    }
}
