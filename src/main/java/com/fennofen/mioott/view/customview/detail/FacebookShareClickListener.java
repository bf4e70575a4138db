/*
 * Share button handler for a kids series page. It logs a share event to analytics when ads or push
 * is enabled, and records a share event for the current user when a non-empty user id exists. It
 * then always hands the series title, synopsis and icon to the network client's share call.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class FacebookShareClickListener implements View.OnClickListener {
    final KidsDetailView page;
    FacebookShareClickListener(KidsDetailView widgetView) { page = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(page.series.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
            gaEvent.setLabel(null);
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(page.activity, gaEvent);
        }
        // userInfoBean is checked for null first, and only then is getUserId read.
        if (null != AppConfig.userInfoBean && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            page.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.FACEBOOK_SHARE);
        }
        AppConfig.networkClient.share(page.activity, page.series.getTitle(), page.series.getSynopsis(), null, page.series.getIcon());
    }
}
