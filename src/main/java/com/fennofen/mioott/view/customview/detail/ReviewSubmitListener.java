/*
 * Implements the kids page's StringCallback. The received string goes, with the series asset id
 * and the current user id, to the data source's displayMessageDetails, and the reply goes to a
 * RatingResultCallback. AppConfig.userInfoBean must be non-null when onResult runs.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.AppConfig;

class ReviewSubmitListener implements KidsDetailView.StringCallback {
    final KidsDetailView page;
    ReviewSubmitListener(KidsDetailView widgetView) { page = widgetView; }
    @Override
    public void onResult(String result) {
        AppConfig.dataSource.displayMessageDetails(page.activity,
                new RatingResultCallback(this),
                page.series.getMovieAssetId(),
                AppConfig.userInfoBean.getUserId(),
                result);
    }
}
