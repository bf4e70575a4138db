/*
 * Sharing from SeriesView passes three independent flag or user checks, each of which may only add
 * logging, and then always reaches networkClient.share, so a disabled tracker never blocks the
 * share itself.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

/**
 * Share click for SeriesView. It logs up to three analytics events, then hands title, synopsis and
 * icon to networkClient.share.
 */
class ShareClickListener2 implements View.OnClickListener {
    final SeriesView owner;

    ShareClickListener2(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The event is sent when ads or push is enabled; its label is null and it counts as
        // interactive.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(owner.movieSeries.getTitle());
            event.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
            event.setLabel(null);
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(owner.activity, event);
        }
        // isNotificationEnabled gates a separate shareSvod event whose bundle carries only the
        // movie title.
        if (AppConfig.isNotificationEnabled)
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.shareSvod,
                    AssetEvents.createAssetBundle(owner.movieSeries.getTitle()));

        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        // This needs both a non-null bean and a non-empty id; the id is then read again from
        // AppConfig rather than from the local.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
            owner.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.FACEBOOK_SHARE);
        }
        AppConfig.networkClient.share(owner.activity, owner.movieSeries.getTitle(),
                owner.movieSeries.getSynopsis(), null, owner.movieSeries.getIcon());
    }
}
