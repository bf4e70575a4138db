/*
 * Handles the play button on a movie detail screen: after optional analytics it routes by whether
 * the movie is free and whether the user is logged in, either playing through MovieDetailView or
 * first running a login or saveMessage step whose callback continues. Nothing happens when movieVO
 * is null.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class PlayButtonListener implements View.OnClickListener {
    final MovieDetailView detailView;

    PlayButtonListener(MovieDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View view) {
        if (detailView.movieVO != null) {
            // Sent when either flag is set, but filled with the title and STREAM_MOVIE action only
            // when isPushEnabled is also on.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(detailView.movieVO.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE.getLabel());
                    gaEvent.setLabel(null);
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(detailView.activity, gaEvent, appsFlyerEvent);
            }

            // Paid content: a logged-in user goes to handlePlay, otherwise login runs first with
            // RefreshCallback.
            if (!detailView.movieVO.getIsFree()) {
                if (AppConfig.isUserLoggedIn()) {
                    detailView.handlePlay();
                } else {
                    CommonUtils.openItemAfterLogin(new RefreshCallback(this), detailView.activity, null);
                }
            } else if (detailView.movieVO.getIsFree()) {
                if (AppConfig.isUserLoggedIn()) {
                    detailView.playContent();
                } else {
                    // Free content for a guest: when isOnWifi is true, saveMessage is called with
                    // the session token and SingNetCallback; otherwise login runs first with
                    // PackageRefreshCallback.
                    if (CommonUtils.isOnWifi()) {
                        AppConfig.dataSource.saveMessage(detailView.activity, new SingNetCallback(this), AppConfig.sessionToken);
                    } else {
                        CommonUtils.openItemAfterLogin(new PackageRefreshCallback(this), detailView.activity, null);
                    }
                }

            }

        }
    }
}
