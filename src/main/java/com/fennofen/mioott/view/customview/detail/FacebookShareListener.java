/*
 * Handles the Facebook share click on the series view. It logs the share on up to three analytics
 * paths, each behind its own flag or user check. It then always starts the share through the
 * network client with the series title, synopsis and icon.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class FacebookShareListener implements View.OnClickListener {
    final SeriesView controller;

    FacebookShareListener(SeriesView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {

        // GA is logged when either ads or push is enabled.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(controller.movieSeries.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
            gaEvent.setLabel(null);
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(controller.activity, gaEvent);
        }
        if (AppConfig.isNotificationEnabled) {
            // The ParamsBuilder event is logged only when isNotificationEnabled is set.
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.shareSvod,
                    AssetEvents.createAssetBundle(controller.movieSeries.getTitle()));
        }

        // The server-side analytics call needs user info with a non-empty user id; otherwise it is
        // skipped.
        if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            controller.sendAnalytics(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.FACEBOOK_SHARE);
        }

        // The share runs no matter which analytics were sent, and the fourth argument is always
        // passed as null.
        AppConfig.networkClient.share(controller.activity,
                controller.movieSeries.getTitle(),
                controller.movieSeries.getSynopsis(),
                null,
                controller.movieSeries.getIcon());
    }
}
