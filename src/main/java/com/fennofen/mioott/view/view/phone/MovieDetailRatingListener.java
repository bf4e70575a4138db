/*
 * Sends a rating the user picks on the movie detail view to the data source, and hands the reply
 * to a VoteRatingCallback.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.MovieDetailView;

class MovieDetailRatingListener implements MovieDetailView.MovieDetailListener {

    final AcOttMovieDetailPhone activity;

    MovieDetailRatingListener(AcOttMovieDetailPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String ratingId) {
        // The request uses the movie's item id and the user's id, so activity.movie and
        // AppConfig.userInfoBean must already be set. The callback is given this listener so it
        // can reach the activity.
        AppConfig.dataSource.displayMessageDetails(activity.activity, new VoteRatingCallback(this, ratingId),
                activity.movie.getItemId(), AppConfig.userInfoBean.getUserId(), ratingId);
    }

}
