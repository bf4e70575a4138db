/*
 * Click handler for a movie's download action: it may first send an analytics event, then
 * downloads at once for a logged-in user or sends the user through login, with
 * DownloadLoginCallback finishing the download afterwards. The movie is fixed when the listener is
 * built, not read from the detail view on each click.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class DownloadClickListener implements View.OnClickListener {
    final MovieDetailView detailView;
    final MovieVO movie;

    DownloadClickListener(MovieDetailView movieDetailView, MovieVO movieVO) {
        this.detailView = movieDetailView;
        this.movie = movieVO;
    }

    @Override
    public void onClick(View view) {
        // The event is sent when either flag is on, but its fields are filled only when
        // isPushEnabled is also set; otherwise a blank GaEvent goes out with the AppsFlyer event.
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
            if (AppConfig.isPushEnabled) {
                gaEvent.setCategory(movie.getTitle());
                gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_MOVIE.getLabel());
                gaEvent.setLabel(null);
                gaEvent.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(detailView.activity, gaEvent, appsFlyerEvent);
        }


        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new DownloadLoginCallback(this), detailView.activity,
                    null);
        } else {
            this.detailView.handleDownload(movie);
        }
    }
}
