/*
 * Watches touches on the rating popup. It dismisses the popup when the user touches outside it.
 */
package com.fennofen.mioott.view.customview;

import android.view.MotionEvent;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;

class PopupTouchListener implements View.OnTouchListener {

    final StarRatingPopup owner;

    PopupTouchListener(StarRatingPopup widgets) {
        owner = widgets;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean retValue = false;
        // Any touch that reaches this listener, inside or outside, resets the shared show count to
        // 0.
        AppConfig.ratingPopupShowCount = 0;
        // Only outside touches are consumed; all other events return false so normal handling goes
        // on.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            owner.popupWindow.dismiss();
            retValue = true;
        }
        return retValue;
    }
}
