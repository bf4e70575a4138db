/*
 * Handles the rate button on SeriesView. It may log a vote-rating analytics event and records a
 * rate action for a known user, then shows a StarRatingPopup anchored on ratingView for a
 * logged-in user, or opens login otherwise.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.view.customview.StarRatingPopup;

class RateClickListener2 implements View.OnClickListener {
    final SeriesView owner;

    RateClickListener2(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(owner.movieSeries.getTitle());
            event.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            event.setLabel(null);
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(owner.activity, event);
        }

        // Tracking and login are checked separately: tracking uses userInfoBean's id, while the
        // popup uses isUserLoggedIn.
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
            owner.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.RATE);
        }
        // The login opened for a guest gets a null callback, so nothing here resumes the rating
        // afterwards.
        if (AppConfig.isUserLoggedIn()) {

            // The popup is kept on owner.ratingPopup, so each click replaces the earlier reference.
            owner.ratingPopup = new StarRatingPopup(owner.activity, owner.resultListener);
            owner.ratingPopup.showAtAnchor(owner.ratingView);

        } else
            CommonUtils.openItemAfterLogin(null, owner.activity, null);
    }
}
