/*
 * Plays the SeriesView trailer and records it only when the trailer URL is not empty: a GA
 * stream-trailer event marked success when ads or push is on, and a watch-trailer action when a
 * user id is known.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;

class WatchTrailerClickListener implements View.OnClickListener {
    final SeriesView owner;

    WatchTrailerClickListener(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // playTrailer runs first whatever the URL, so an empty URL still reaches it but is never
        // tracked.
        CommonUtils.playTrailer(owner.activity, owner.movieSeries.getTrailerURL());
        if (!TextUtils.isEmpty(owner.movieSeries.getTrailerURL())) {
            if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
                AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
                event.setCategory(owner.movieSeries.getTitle());
                event.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_TRAILER.getLabel());
                // Unlike the share and rate events, this one carries a success label.
                event.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                event.setNonInteraction(false);
                AppConfig.session.trackGaEvent(owner.activity, event);
            }
            UserInfoBean userInfoBean = AppConfig.userInfoBean;
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
                owner.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TRAILER);
            }
        }
    }
}
