/*
 * Carries out each auto-advance step for HeaderSlideshowView: a simulated key press moves the
 * gallery one banner right, then slideRunnable is rescheduled, keeping the loop alive.
 */
package com.fennofen.mioott.view.customview.detail;

import android.os.Handler;
import android.os.Message;

import com.fennofen.mioott.util.AppConfig;

class SlideshowHandler extends Handler {
    final HeaderSlideshowView slideshow;

    SlideshowHandler(HeaderSlideshowView slideshow) {
        this.slideshow = slideshow;
    }

    @Override
    public void handleMessage(Message msg) {
        int mPosition = msg.arg1;
        // 22 is KEYCODE_DPAD_RIGHT: moves the gallery to the next banner
        slideshow.gallery.onKeyDown(22, null);
        // Removing first keeps only one runnable pending; the delay is
        // AppConfig.maxConcurrentDownloads × 1000 ms.
        slideshow.handler.removeCallbacks(slideshow.slideRunnable);
        slideshow.handler.postDelayed(slideshow.slideRunnable, (long) (AppConfig.maxConcurrentDownloads * 1000));
    }
}
