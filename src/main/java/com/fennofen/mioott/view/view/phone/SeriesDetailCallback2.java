/*
 * Shows a series detail reply on the phone series screen. It stores the MovieSeriesVO on the
 * activity, fires analytics when ads or auto-play are on, hands the series to the header view
 * before binding it, and then loads related content by genre.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;

class SeriesDetailCallback2 implements ResultCallback {

    final AcOttSeriesPhone activity;

    SeriesDetailCallback2(AcOttSeriesPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {

        // Any other reply type, including null, leaves the activity's series unchanged, and the
        // header is not rebound.
        if (result instanceof MovieSeriesVO) {
            activity.series = (MovieSeriesVO) result;
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isAdsEnabled) {
                    AppConfig.session.trackScreen(activity.activity, activity.series.getTitle());
                }
            }
            // bindData takes no argument, so the series has to be set on the header view before it
            // is called.
            activity.seriesHeaderView.setMovieSeriesVO(activity.series);
            activity.seriesHeaderView.bindData();
            activity.loadSeriesDetails(activity.series.getGenre());
        }

    }

}
