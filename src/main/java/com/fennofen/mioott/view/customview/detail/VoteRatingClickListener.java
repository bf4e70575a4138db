/*
 * Rating button handler for a kids series page. It logs a vote event when ads or push is enabled
 * and records a rate event for a user with a non-empty id. It then shows a star rating popup to
 * logged-in users and opens login for everyone else.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.customview.StarRatingPopup;

class VoteRatingClickListener implements View.OnClickListener {
    final KidsDetailView page;
    VoteRatingClickListener(KidsDetailView widgetView) { page = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(page.series.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            gaEvent.setLabel(null);
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(page.activity, gaEvent);
        }
        if (null != AppConfig.userInfoBean && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            page.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.RATE);
        }
        if (AppConfig.isUserLoggedIn()) {
            // The popup is not stored; it is anchored to the page's ratingView, and the chosen
            // rating comes back through the page's stringCallback.
            new StarRatingPopup(page.activity, page.stringCallback).showAtAnchor(page.ratingView);
        } else {
            // No callback is passed, so nothing here resumes the rating after login.
            CommonUtils.openItemAfterLogin(null, page.activity, null);
        }
    }
}
