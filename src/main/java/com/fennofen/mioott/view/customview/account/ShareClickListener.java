/*
 * Handles the share action on MovieDetailView: when a movie is loaded, it logs the share to up to
 * three analytics sinks, each behind its own condition, then opens sharing with the movie's title,
 * synopsis and icon.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;

class ShareClickListener implements View.OnClickListener {

    final MovieDetailView owner;
    ShareClickListener(MovieDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // With no movie loaded, the click does nothing at all.
        if (owner.movie != null) {
            if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
                AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
                event.setCategory(owner.movie.getTitle());
                event.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
                event.setLabel(null);
                event.setNonInteraction(false);
                AppConfig.session.trackGaEvent(owner.activity, event);
            }

            if (AppConfig.isNotificationEnabled) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.shareSvod, AssetEvents.createAssetBundle(owner.movie.getTitle()));
            }

            UserInfoBean userInfo = AppConfig.userInfoBean;
            // owner.trackAnalytics needs a user id, so it is skipped when no user info or an empty
            // id is stored.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                owner.trackAnalytics(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.FACEBOOK_SHARE);
            }

           // Sharing runs no matter which analytics steps ran before it.
           AppConfig.networkClient.share(owner.activity, owner.movie.getTitle(), owner.movie.getSynopsis(), null, owner.movie.getIcon());
        }
    }
}
