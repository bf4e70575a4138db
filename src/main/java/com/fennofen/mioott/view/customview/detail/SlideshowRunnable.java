/*
 * Sends message 1 to the slideshow's handler with arg1 = (currentIndex + 1) % item count, 1 for
 * index 0 of 4 items; with no items no message is sent.
 */
package com.fennofen.mioott.view.customview.detail;

class SlideshowRunnable implements Runnable {
    final HeaderSlideshowView slideshow;

    SlideshowRunnable(HeaderSlideshowView slideshow) {
        this.slideshow = slideshow;
    }

    @Override
    public void run() {
        if (slideshow.items.size() > 0) {
            slideshow.handler.sendMessage(slideshow.handler.obtainMessage(1, (slideshow.currentIndex + 1) % slideshow.items.size(), 0));
        }
    }
}
