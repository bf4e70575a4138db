/*
 * Runs on a java.util.Timer thread and sends a what == 1 message to the given handler, so
 * CloseHandler closes the rating popup on the handler's own thread.
 */
package com.fennofen.mioott.view.customview;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class CloseTimerTask extends TimerTask {

    final StarRatingPopup owner;

    final Handler handler;

    CloseTimerTask(StarRatingPopup widgets, Handler argHandler) {
        owner = widgets;
        handler = argHandler;
    }

    @Override
    public void run() {
        Message message = new Message();

        message.what = 1;

        handler.sendMessage(message);
    }
}
