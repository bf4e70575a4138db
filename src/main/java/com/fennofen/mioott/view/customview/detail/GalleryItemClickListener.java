/*
 * Opens the banner item the user taps in the header gallery and, when isNotificationEnabled is
 * set, logs a homeBanner event with that item's id.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;
import android.widget.AdapterView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.BannerEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final HeaderSlideshowView slideshow;

    GalleryItemClickListener(HeaderSlideshowView slideshow) {
        this.slideshow = slideshow;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int clickedIndex, long arg3) {
        // Gallery positions run past the list size because the selection starts at size × 1000, so
        // the loop finds the item at clickedIndex modulo the size: with 4 items, position 4002
        // opens item 2. An empty list skips the loop, so no modulo by zero occurs.
        for (int i = 0; i < slideshow.subPage.getItemVOArrayList().size(); i++) {

            if (clickedIndex % slideshow.subPage.getItemVOArrayList().size() == i) {
                CommonUtils.openItem(slideshow.context, slideshow.subPage.getItemVOArrayList().get(i));
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.homeBanner, BannerEvents.createBannerBundle(slideshow.subPage.getItemVOArrayList().get(i).getItemId()));
                }
                break;
            }
        }
    }
}
