/*
 * Handles the download button for one movie in MovieDetailView: it may first record an analytics
 * event, then either downloads right away or, for a signed-out user, asks for login and resumes
 * the download through DownloadLoginCallback.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class DownloadClickListener implements View.OnClickListener {

    final MovieDetailView owner;
    final MovieVO movie;
    DownloadClickListener(MovieDetailView owner, MovieVO movie) {
        this.owner = owner;
        this.movie = movie;
    }

    @Override
    public void onClick(View view) {
        // The event is sent when either flag is set, but its GA fields are filled only when
        // isPushEnabled is also set.
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.GaEvent eventGA = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent appsFlyer = AppConfig.session.new AppsFlyerEvent();
            if (AppConfig.isPushEnabled) {
                eventGA.setCategory(movie.getTitle());
                eventGA.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_MOVIE.getLabel());
                eventGA.setLabel(null);
                eventGA.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(owner.activity, eventGA, appsFlyer);
        }
        // For a signed-out user, the download is handed to the login callback instead of running
        // now.
        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new DownloadLoginCallback(this), owner.activity, null);
        } else {
            owner.downloadMovie(movie);
        }
    }
}
