/*
 * Plays the series trailer and, when the trailer URL is non-empty, logs the view to GA and to the
 * server-side analytics.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class WatchTrailerListener implements View.OnClickListener {
    final SeriesView controller;

    WatchTrailerListener(SeriesView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // playTrailer is called before the URL check, so an empty URL still reaches it.
        CommonUtils.playTrailer(controller.activity, controller.movieSeries.getTrailerURL());
        // Analytics go out only for a non-empty trailer URL.
        if (!TextUtils.isEmpty(controller.movieSeries.getTrailerURL())) {
            // GA needs ads or push enabled, while the server call needs a non-empty user id;
            // either can be sent without the other.
            if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                gaEvent.setCategory(controller.movieSeries.getTitle());
                gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_TRAILER.getLabel());
                gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                gaEvent.setNonInteraction(false);
                AppConfig.session.trackGaEvent(controller.activity, gaEvent);
            }
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                controller.sendAnalytics(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TRAILER);
            }
        }

    }
}
