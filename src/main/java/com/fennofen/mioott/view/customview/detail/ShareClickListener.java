/*
 * Shares the current movie's title, synopsis and icon through AppConfig.networkClient, after
 * reporting the share to up to three analytics channels, each behind its own condition. Nothing
 * happens when movieVO is null.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class ShareClickListener implements View.OnClickListener {
    final MovieDetailView detailView;

    ShareClickListener(MovieDetailView movieDetailView) {
        this.detailView = movieDetailView;
    }

    @Override
    public void onClick(View view) {
        if (detailView.movieVO != null) {

            // This check uses isPushEnabled instead of isAutoPlayEnabled and always fills the
            // event, sending only a GaEvent.
            if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();

                gaEvent.setCategory(detailView.movieVO.getTitle());
                gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
                gaEvent.setLabel(null);
                gaEvent.setNonInteraction(false);
                AppConfig.session.trackGaEvent(detailView.activity, gaEvent);
            }

            if (AppConfig.isNotificationEnabled) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.shareSvod, AssetEvents.createAssetBundle(detailView.movieVO.getTitle()));
            }
            // sendEvent needs a non-empty user id, so guests skip it.
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                detailView.sendEvent(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.FACEBOOK_SHARE);
            }
            // The share runs whether or not any analytics fired; the null argument sits between
            // synopsis and icon.
            AppConfig.networkClient.share(detailView.activity, detailView.movieVO.getTitle(), detailView.movieVO.getSynopsis(), null, detailView.movieVO.getIcon());
        }
    }
}
