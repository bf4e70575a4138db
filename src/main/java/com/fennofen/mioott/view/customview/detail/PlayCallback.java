/*
 * Resumes a series download after an earlier step succeeds, by calling handleDownload on the kids
 * detail view with the series it holds. Failures are ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;

class PlayCallback implements ResultCallback {

    PlayCallback(KidsDetailView detailView, MovieSeriesVO series) {
        this.detailView = detailView;
        this.series = series;
    }

    @Override
    public void onSuccess(Object obj) {
        detailView.handleDownload(series);
    }

    @Override
    public void onFailed(Object obj) {
    }

    final KidsDetailView detailView;
    final MovieSeriesVO series;
}
