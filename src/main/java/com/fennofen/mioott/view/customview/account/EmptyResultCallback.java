package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * Both outcomes are ignored.
 */
class EmptyResultCallback implements ActionCallback {
    final MovieDetailView movieView;

    EmptyResultCallback(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onDone(Object dataObject) {
    }

    @Override
    public void onCancel(Object errors) {
    }
}
