/*
 * Forwards a rating chosen on the series view to the data source, with a SeriesRatingCallback that
 * handles the reply.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.SeriesView;

class SeriesRatingListener implements SeriesView.OnResultListener {

    final AcOttSeriesPhone activity;

    SeriesRatingListener(AcOttSeriesPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String ratingId) {
        // The request uses the series' movie asset id and the user's id, so activity.series and
        // AppConfig.userInfoBean must be set before any rating is chosen.
        AppConfig.dataSource.displayMessageDetails(activity.activity, new SeriesRatingCallback(this, ratingId),
                activity.series.getMovieAssetId(), AppConfig.userInfoBean.getUserId(), ratingId);
    }

}
