/*
 * Shares the KidsDetailView's series. It may log a share analytics event and records a share
 * action for a known user, then always passes the title, synopsis and icon to networkClient.share,
 * with null in the fourth slot.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class EpisodeShareClickListener implements View.OnClickListener {
    final KidsDetailView owner;

    EpisodeShareClickListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent when either ads or push is enabled.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(owner.series.getTitle());
            event.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
            event.setLabel(null);
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(owner.activity, event);
        }
        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        // A null bean or an empty id skips only the tracking; the share still happens.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
            owner.trackWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.FACEBOOK_SHARE);
        }
        AppConfig.networkClient.share(owner.activity, owner.series.getTitle(),
                owner.series.getSynopsis(), null, owner.series.getIcon());
    }
}
