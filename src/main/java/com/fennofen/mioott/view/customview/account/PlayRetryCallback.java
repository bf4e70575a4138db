package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * Starts playback again when done. Cancelling does nothing.
 */
class PlayRetryCallback implements ActionCallback {
    final MovieDetailView movieView;

    PlayRetryCallback(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onDone(Object dataObject) {
        this.movieView.play();
    }

    @Override
    public void onCancel(Object errors) {
    }
}
