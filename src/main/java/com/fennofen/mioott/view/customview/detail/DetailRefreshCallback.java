/*
 * ResultCallback that starts playback on its MovieDetailView by calling playContent once the
 * awaited operation succeeds; a failure is ignored, so nothing plays.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class DetailRefreshCallback implements ResultCallback {
    final MovieDetailView detailView;

    DetailRefreshCallback(MovieDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(Object object) {
        this.detailView.playContent();
    }

    @Override
    public void onFailed(Object object) {
    }
}
