/*
 * Keeps a HeaderBannerView's current page and indicator images in step with its ViewPager and
 * restarts the banner's auto-scroll timer on every page selection.
 */
package com.fennofen.mioott.view.customview.account;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fennofen.play.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final HeaderBannerView banner;

    IndicatorPageListener(HeaderBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int page) {
        this.banner.currentPage = page;
        int c = 0;
        while (c < this.banner.indicators.size()) {
            ((ImageView) this.banner.indicators.get(c)).setImageResource(page == c ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
            c++;
        }
        // restart the auto-scroll delay after each page change
        this.banner.handler.removeCallbacks(this.banner.autoScrollTask);
        this.banner.handler.postDelayed(this.banner.autoScrollTask, 6000);
    }

    @Override
    public void onPageScrolled(int page, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
