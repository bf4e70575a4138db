/*
 * Handles the download button for a kids series. When ads or autoplay is enabled, it first sends
 * an analytics event. It then starts the download directly for a logged-in user, or after a login
 * prompt otherwise.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.MovieSeriesVO;

class SubscribeClickListener implements View.OnClickListener {
    final KidsDetailView host;
    final MovieSeriesVO series;

    SubscribeClickListener(KidsDetailView parent, MovieSeriesVO series) {
        this.host = parent;
        this.series = series;
    }

    @Override
    public void onClick(View v) {
        // The event is tracked whenever ads or autoplay is enabled, but its category, action and
        // label are filled only when push is also enabled.
        if(AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
            if(AppConfig.isPushEnabled) {
                gaEvent.setCategory(this.host.series.getTitle());
                gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_KIDS_SERIES.getLabel());
                gaEvent.setLabel(null);
                gaEvent.setNonInteraction(false);
            }

            AppConfig.session.trackEvent(this.host.activity, gaEvent, appsFlyerEvent);
        }

        // Logged-out users go through login, and SubscribeLoginRetryCallback resumes
        // handleDownload if login succeeds.
        if(!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new SubscribeLoginRetryCallback(this), this.host.activity, null);
            return;
        }

        this.host.handleDownload(this.series);
    }
}
