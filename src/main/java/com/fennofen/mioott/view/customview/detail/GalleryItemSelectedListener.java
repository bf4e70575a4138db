/*
 * Keeps the dot indicators in step with the gallery's selection and restarts the auto-advance
 * countdown whenever the selection changes.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;
import android.widget.AdapterView;

import com.fennofen.play.R;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final HeaderSlideshowView slideshow;

    GalleryItemSelectedListener(HeaderSlideshowView slideshow) {
        this.slideshow = slideshow;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The indicator at position modulo the count is marked selected and all others unselected;
        // with 3 indicators, position 3001 highlights index 1.
        for (int i = 0; i < slideshow.indicators.size(); i++) {
            if (position % slideshow.indicators.size() == i) {
                slideshow.indicators.get(i).setImageResource(R.drawable.indicator_selected);
            } else {
                slideshow.indicators.get(i).setImageResource(R.drawable.indicator_unselected);
            }
        }
        // Rescheduling gives the newly selected banner a full 6000 ms before slideRunnable moves
        // on; the null check covers selections made before HeaderSlideshowView assigns its
        // handler.
        if (slideshow.handler != null) {
            slideshow.handler.removeCallbacks(slideshow.slideRunnable);
            slideshow.handler.postDelayed(slideshow.slideRunnable, 6000);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
