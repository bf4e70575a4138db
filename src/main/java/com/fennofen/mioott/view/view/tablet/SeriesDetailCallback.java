/*
 * Stores a series detail result on the tablet screen, runs the enabled analytics, binds the series
 * into the series view, and then loads series items by genre. Other result types and failures are
 * ignored.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;

class SeriesDetailCallback implements ResultCallback {

    final AcOttSeriesTablet seriesTablet;

    SeriesDetailCallback(AcOttSeriesTablet tablet) {
        seriesTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof MovieSeriesVO) {
            seriesTablet.series = (MovieSeriesVO) data;
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AppConfig.session.new AppsFlyerEvent();
            }
            if (AppConfig.isAdsEnabled) {
                AppConfig.session.trackScreen(seriesTablet.activity, seriesTablet.series.getTitle());
            }
            // bindData takes no argument, so the series has to be set on the view first.
            seriesTablet.seriesView.setMovieSeriesVO(seriesTablet.series);
            seriesTablet.seriesView.bindData();
            seriesTablet.loadSeriesItems(seriesTablet.series.getGenre());
        }
    }

    @Override
    public void onFailed(Object err) {
    }
}
