/*
 * Rating button handler for a series view. It logs a vote event when ads or push is enabled and
 * records a rate event for a user with a non-empty id. A logged-in user then gets a star rating
 * popup anchored to the view's rating widget; anyone else is sent to login.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.customview.StarRatingPopup;

class RateClickListener2 implements View.OnClickListener {
    final SeriesView content;
    RateClickListener2(SeriesView parent) { content = parent; }
    @Override
    public void onClick(View clickEvent) {
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(content.movieSeries.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            gaEvent.setLabel(null);
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(content.activity, gaEvent);
        }
        if (null != AppConfig.userInfoBean && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            content.sendAnalytics(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.RATE);
        }
        if (AppConfig.isUserLoggedIn()) {
            // The popup is kept in the view's ratingPopup field, and the chosen rating comes back
            // through the view's listener.
            content.ratingPopup = new StarRatingPopup(content.activity, content.listener);
            content.ratingPopup.showAtAnchor(content.ratingView);
        } else {
            // No callback is passed, so nothing here resumes the rating after login.
            CommonUtils.openItemAfterLogin(null, content.activity, null);
        }
    }
}
