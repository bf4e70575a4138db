/*
 * Passes a recommendations list to the movie detail view, unless the activity has already been
 * destroyed.
 */
package com.fennofen.mioott.view.view.phone;

import android.os.Build;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieVO;

import java.util.List;

class MovieDetailListCallback implements ResultCallback {

    final AcOttMovieDetailPhone activity;

    MovieDetailListCallback(AcOttMovieDetailPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {

        // isDestroyed exists only from API 17, so on older devices the check is skipped and the
        // list is always shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            return;
        }
        if (result != null) {
            // The cast is unchecked, so a non-null reply that is not a List throws here.
            List<MovieVO> movies = (List<MovieVO>) result;
            activity.detailView.showRecommendations(movies);
        }

    }

}
