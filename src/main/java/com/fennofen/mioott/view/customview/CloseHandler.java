/*
 * Closes the owning StarRatingPopup when a message with what == 1 arrives, dismissing its popup
 * window and cancelling its timer. CloseTimerTask sends that message from the Timer thread.
 */
package com.fennofen.mioott.view.customview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class CloseHandler extends Handler {

    final StarRatingPopup owner;

    CloseHandler(StarRatingPopup widgets) {
        owner = widgets;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with other codes are ignored; null checks let this run even when the popup or
        // timer was never set.
        if (msg.what == 1) {
            Log.i("jdoe", "after close....");
            if (owner.popupWindow != null) {
                owner.popupWindow.dismiss();
            }
            if (owner.timer != null) {
                owner.timer.cancel();
            }
        }
    }
}
