/*
 * Handles the reply to a movie rating request made from the detail screen. A failure shows a
 * localized failure toast. A success logs analytics, updates the detail view's rating and shows a
 * success toast. The owning MovieDetailRatingListener gives access to the activity and its movie.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class VoteRatingCallback implements ResultCallback {

    final String ratingId;
    final MovieDetailRatingListener owner;

    VoteRatingCallback(MovieDetailRatingListener owner, String ratingId) {
        this.owner = owner;
        this.ratingId = ratingId;
    }

    @Override
    public void onFailed(Object result) {
        // The failure text comes from the name cache under key "800201", with msg_rating_fail used
        // when no cached text exists.
        Toast.makeText(owner.activity.activity, AppConfig.cachedNameMap.get("800201") != null ? AppConfig.cachedNameMap.get("800201") : owner.activity.getResources().getString(R.string.msg_rating_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        if (AppConfig.isNotificationEnabled) {
            // Integer.valueOf needs ratingId to be a decimal integer. A value like "4" gives index
            // 4, while a non-numeric id throws and skips the rest of this method.
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.rateSvod,
                    AssetEvents.createAssetIndexBundle(Integer.valueOf(ratingId),owner.activity.movie.getTitle()));
        }
        // The GA event is sent when ads or push are enabled. Its category is the movie title, with
        // vote-rating as action and success as label, and it counts as an interaction.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            event.setCategory(owner.activity.movie.getTitle());
            event.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            event.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
            event.setNonInteraction(false);
            AppConfig.session.trackGaEvent(owner.activity.activity, event);
        }
        // The reply object is passed to setRating unchanged, before the success toast taken from
        // cache key "800101" or msg_rating_success.
        owner.activity.detailView.setRating(result);
        Toast.makeText(owner.activity.activity, AppConfig.cachedNameMap.get("800101") != null ? AppConfig.cachedNameMap.get("800101") : owner.activity.getResources().getString(R.string.msg_rating_success), Toast.LENGTH_SHORT).show();
    }

}
