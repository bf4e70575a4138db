/*
 * Handles a tap on the movie detail view's rating control. With no loaded movie it does nothing.
 * Otherwise it may send a vote-rating GA event and reports a RATE event when a user id is known.
 * Then it shows a star-rating popup anchored to the rating row for a logged-in user, or opens
 * login for anyone else.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.view.customview.StarRatingPopup;

class RateClickListener implements View.OnClickListener {

    final MovieDetailView owner;

    RateClickListener(MovieDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.movieVO == null) return;
        // GA tracking runs when either flag is set, and here it always fills in category, action
        // and label.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(owner.movieVO.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(owner.activity, gaEvent);
        }
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        // The RATE event needs a non-empty user id. The check is separate from the login check
        // below, so a user with a stored id gets the event even when isUserLoggedIn returns false.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
            owner.sendEvent(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.RATE);
        }
        if (AppConfig.isUserLoggedIn()) {
            // The popup is given the view's loginCallback and is shown against ll_rating.
            StarRatingPopup ratingPopup = new StarRatingPopup(owner.activity, owner.loginCallback);
            ratingPopup.showAtAnchor(owner.ll_rating);
        } else
            CommonUtils.openItemAfterLogin(null, owner.activity, null);
    }
}
