package com.fennofen.mioott.view.customview;

import android.util.Log;
import android.view.View;

/**
 * Handles a tap on a rating control. The view tag carries the value that is passed on.
 */
class PopupCloseClickListener implements View.OnClickListener {

    final StarRatingPopup owner;

    PopupCloseClickListener(StarRatingPopup widgets) {
        owner = widgets;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. A null or other type throws here.
        int isNow = (Integer) (v.getTag());
        // The ready flag lets only the first tap act. Later taps are ignored.
        if (!owner.ready) {
            owner.ready = true;

            Log.i("jdoe", "start close...." + isNow);

            owner.withClose(isNow);

            owner.startPolling();

            // Each non-null callback gets the value as a decimal string, so 4 becomes "4".
            if (owner.ratingCallback != null) {
                owner.ratingCallback.onRated(Integer.toString(isNow));
            }

            if (owner.ratingListener != null) {
                owner.ratingListener.onRated(Integer.toString(isNow));
            }

            if (owner.closeCallback != null) {
                owner.closeCallback.onRated(Integer.toString(isNow));
            }

            if (owner.closeListener != null) {
                owner.closeListener.onRated(Integer.toString(isNow));
            }

            if (owner.resultCallback != null) {
                owner.resultCallback.onRated(Integer.toString(isNow));
            }

            if (owner.resultListener != null) {
                owner.resultListener.onRated(Integer.toString(isNow));
            }
        }
    }
}
