/*
 * ResultCallback bound to a MovieDetailView whose success and failure handlers both do nothing, so
 * a request given it has no follow-up.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpPlaybackCallback implements ResultCallback {
    final MovieDetailView detailView;

    NoOpPlaybackCallback(MovieDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onSuccess(Object object) {
    }

    @Override
    public void onFailed(Object object) {
    }
}
