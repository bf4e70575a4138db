/*
 * Shows the outcome of a rating submission made through SubmitCodeListener, reaching the screen
 * through parent.owner. A failure only shows a short toast. A success first sends a GA vote-rating
 * event when ads or push is enabled, then passes the result to owner.setRating and shows a success
 * toast. Both messages come from AppConfig.cachedNameMap, with a resource string as fallback when
 * the key has no entry.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class RatingCallback implements ResultCallback {
  final SubmitCodeListener parent;

  RatingCallback(SubmitCodeListener parent) {
    this.parent = parent;
  }

  public void onFailed(Object result) {
    Context context = this.parent.owner.activity;
    String message;
    if (AppConfig.cachedNameMap.get("800201") != null) {
      message = (String)AppConfig.cachedNameMap.get("800201");
    } else {
      message = this.parent.owner.getResources().getString(R.string.msg_rating_fail);
    }

    Toast.makeText(context, message, 0).show();
  }

  public void onSuccess(Object result) {
    if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
      AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
      gaEvent.setCategory(this.parent.owner.series.getTitle());
      gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
      gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
      gaEvent.setNonInteraction(false);
      AppConfig.session.trackGaEvent(this.parent.owner.activity, gaEvent);
    }

    // setRating receives the result object as it arrived, with no type check here.
    this.parent.owner.setRating(result);
    Context context = this.parent.owner.activity;
    String message;
    if (AppConfig.cachedNameMap.get("800101") != null) {
      message = (String)AppConfig.cachedNameMap.get("800101");
    } else {
      message = this.parent.owner.getResources().getString(R.string.msg_rating_success);
    }

    Toast.makeText(context, message, 0).show();
  }
}
