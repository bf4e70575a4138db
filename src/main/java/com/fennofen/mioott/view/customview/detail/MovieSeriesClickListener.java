/*
 * Handles the download button of a kids series. It may first send an analytics event. It then
 * either asks the user to log in and resumes through PurchaseCallback, or calls handleDownload on
 * the view right away with the series it was built with.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.AnalyticsTracker.AnalyticsLabel;
import com.fennofen.mioott.util.AnalyticsTracker.AppsFlyerEvent;
import com.fennofen.mioott.util.AnalyticsTracker.GaEvent;
import com.fennofen.mioott.model.MovieSeriesVO;

class MovieSeriesClickListener implements View.OnClickListener {

    MovieSeriesClickListener(KidsDetailView detailView, MovieSeriesVO series) {
        this.detailView = detailView;
        this.series = series;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs when ads or autoplay is enabled. The category, action and label are filled
        // only when push is also enabled; otherwise the events are sent as they were created.
        if(AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled){
            GaEvent gaEvent = AppConfig.session.new GaEvent();
            AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
            if(AppConfig.isPushEnabled){
                gaEvent.setCategory(detailView.series.getTitle());
                gaEvent.setAction(AnalyticsLabel.DOWNLOAD_KIDS_SERIES.getLabel());
                gaEvent.setLabel(null);
                gaEvent.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(detailView.activity, gaEvent, appsFlyerEvent);
        }
        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new PurchaseCallback(this), detailView.activity, null);
        } else {
            detailView.handleDownload(series);
        }
    }

    final KidsDetailView detailView;
    final MovieSeriesVO series;
}
