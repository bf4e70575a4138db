/*
 * Handles a tap on one star of the StarRatingPopup. It records the rating once, fills the stars,
 * calls startPolling and sends the rating to each listener that is set.
 */
package com.fennofen.mioott.view.customview;

import android.util.Log;
import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

    final StarRatingPopup owner;

    PopupCloseClickListener(StarRatingPopup widgets) {
        owner = widgets;
    }

    @Override
    public void onClick(View v) {
        // Each star view must carry an Integer tag holding its rating; any other tag makes this
        // cast fail.
        int isNow = (Integer) (v.getTag());
        // The ready flag makes only the first tap count; later taps do nothing, even after the
        // timer starts.
        if (!owner.ready) {
            owner.ready = true;

            Log.i("jdoe", "start close...." + isNow);

            owner.fillStars(isNow);

            owner.startPolling();

            // Each of the six owner listeners that is non-null gets the same rating as a decimal
            // string, so a tap on star 4 sends "4".
            if (owner.movieDetailListener != null) {
                owner.movieDetailListener.onResult(Integer.toString(isNow));
            }

            if (owner.seriesResultListener != null) {
                owner.seriesResultListener.onResult(Integer.toString(isNow));
            }

            if (owner.kidsResultCallback != null) {
                owner.kidsResultCallback.onResult(Integer.toString(isNow));
            }

            if (owner.movieDetailCallback != null) {
                owner.movieDetailCallback.onResult(Integer.toString(isNow));
            }

            if (owner.seriesListener != null) {
                owner.seriesListener.onResult(Integer.toString(isNow));
            }

            if (owner.kidsStringCallback != null) {
                owner.kidsStringCallback.onResult(Integer.toString(isNow));
            }
        }
    }
}
