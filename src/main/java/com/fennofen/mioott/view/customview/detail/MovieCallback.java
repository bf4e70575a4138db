/*
 * Once the result succeeds, passes the stored movie to the host view's handleDownload; failures do
 * nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.api.callback.ResultCallback;

class MovieCallback2 implements ResultCallback {
    final MovieDetailView host;

    final MovieVO movie;

    MovieCallback2(MovieDetailView host, MovieVO movie) {
        this.host = host;
        this.movie = movie;
    }

    @Override
    public void onSuccess(Object result) {
        this.host.handleDownload(this.movie);
    }

    @Override
    public void onFailed(Object result) {
    }
}
