/*
 * Result callback bound to a MovieDetailView whose success and failure handlers both take no
 * action, so any result passed to it is dropped.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyResultCallback implements ResultCallback {
    final MovieDetailView movieView;

    EmptyResultCallback(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onSuccess(Object dataObject) {
    }

    @Override
    public void onFailed(Object errors) {
    }
}
