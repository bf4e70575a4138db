/*
 * Handles a click on the movie view's rating control: it may track a rating event, records a RATE
 * analytics entry for a known user id, then opens a StarRatingPopup at ratingLayout for a
 * logged-in user or starts login otherwise.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.view.customview.StarRatingPopup;

class RateClickListener implements View.OnClickListener {
    final MovieDetailView movieView;

    RateClickListener(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onClick(View v) {
        if (this.movieView.movie != null) {
            AnalyticsTracker.GaEvent gaRateLabel;
            // The event is labelled SUCCESS at click time, before any rating has been chosen.
            if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
                gaRateLabel = AppConfig.session.new GaEvent();
                gaRateLabel.setCategory(this.movieView.movie.getTitle());
                gaRateLabel.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
                gaRateLabel.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                gaRateLabel.setNonInteraction(false);
                AppConfig.session.trackGaEvent(this.movieView.activity, gaRateLabel);
            }
            if (!(AppConfig.userInfoBean == null || TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))) {
                this.movieView.trackAnalytics(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.RATE);
            }
            if (AppConfig.isUserLoggedIn()) {
                new StarRatingPopup(this.movieView.activity, this.movieView.listener).showAtAnchor(this.movieView.ratingLayout);
            } else {
                // No callback is passed, so nothing in this listener opens the popup after login;
                // the user has to click again.
                CommonUtils.openItemAfterLogin(null, this.movieView.activity, null);
            }
        }
    }
}
