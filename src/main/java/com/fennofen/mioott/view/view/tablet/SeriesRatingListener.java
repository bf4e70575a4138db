/*
 * Turns a rating chosen in the series view into a data source submission with the series asset id,
 * the user id, and the rating. A new SeriesRatingCallback handles the reply.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.SeriesView;

class SeriesRatingListener implements SeriesView.ResultListener {

    final AcOttSeriesTablet seriesTablet;

    SeriesRatingListener(AcOttSeriesTablet tablet) {
        seriesTablet = tablet;
    }

    @Override
    public void onResult(String rating) {
        // series and userInfoBean must be non-null when the rating arrives, or this line throws
        // NullPointerException.
        AppConfig.dataSource.displayMessageDetails(seriesTablet.activity, new SeriesRatingCallback(SeriesRatingListener.this, rating), seriesTablet.series.getMovieAssetId(), AppConfig.userInfoBean.getUserId(), rating);
    }
}
