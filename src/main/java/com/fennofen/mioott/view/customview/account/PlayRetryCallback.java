/*
 * Result callback bound to a MovieDetailView that calls playMovie when its request succeeds and
 * does nothing when it fails.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlayRetryCallback implements ResultCallback {
    final MovieDetailView movieView;

    PlayRetryCallback(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onSuccess(Object dataObject) {
        this.movieView.playMovie();
    }

    @Override
    public void onFailed(Object errors) {
    }
}
