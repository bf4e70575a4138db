/*
 * Reports the result of a rating submission made through ReviewSubmitListener, reaching the page
 * through listener.page. Failure shows a rating-failed toast. Success may log a GA vote event,
 * passes the response data to page.updateRating and then shows a success toast.
 */
package com.fennofen.mioott.view.customview.detail;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class RatingResultCallback implements ResultCallback {
    final ReviewSubmitListener listener;

    RatingResultCallback(ReviewSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(Object errorCode) {
        // A cached string under the message key takes priority over the bundled resource text.
        Toast.makeText(listener.page.activity,
                AppConfig.cachedNameMap.get("800201") != null ?
                        AppConfig.cachedNameMap.get("800201")
                        : listener.page.getResources().getString(R.string.msg_rating_fail),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object data) {
        // The GA event is sent when ads or push is enabled, and it is sent before the page is
        // updated.
        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(listener.page.series.getTitle());
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.VOTE_RATING.getLabel());
            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(listener.page.activity, gaEvent);
        }
        // The raw data object is passed through without any type check.
        listener.page.updateRating(data);
        Toast.makeText(listener.page.activity,
                AppConfig.cachedNameMap.get("800101") != null ?
                        AppConfig.cachedNameMap.get("800101")
                        : listener.page.getResources().getString(R.string.msg_rating_success),
                Toast.LENGTH_SHORT).show();
    }
}
