/*
 * On success, downloads the held movie through the owning MovieDetailView's downloadMovie. The
 * failure handler is empty, so a failed result changes nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.api.callback.ResultCallback;

class MovieCallback implements ResultCallback {

    final MovieDetailView owner;
    final MovieVO movie;

    MovieCallback(MovieDetailView owner, MovieVO movie) {
        this.owner = owner;
        this.movie = movie;
    }

    @Override
    public void onSuccess(Object data) {
        owner.downloadMovie(movie);
    }

    @Override
    public void onFailed(Object data) {
    }
}
