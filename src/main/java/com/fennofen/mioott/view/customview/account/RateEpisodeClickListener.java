/*
 * Handles the rate button on KidsDetailView: it logs a vote-rating event when ads or push is on
 * and records a rate action if a user id is known. It then opens a StarRatingPopup on ratingText
 * that reports to ratingCallback, or, for a guest, opens login with no callback.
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

class RateEpisodeClickListener implements View.OnClickListener {
    final KidsDetailView owner;

    RateEpisodeClickListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(owner.series.getTitle());
            event.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            event.setLabel(null);
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(owner.activity, event);
        }
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
            owner.trackWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.RATE);
        }
        // The popup is not stored on the owner; each click builds a fresh one.
        if (AppConfig.isUserLoggedIn())
            new StarRatingPopup(owner.activity, owner.ratingCallback).showAtAnchor(owner.ratingText);
        else
            CommonUtils.openItemAfterLogin(null, owner.activity, null);
    }
}
