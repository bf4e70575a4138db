/*
 * Builds a banner header from a SubPageVO: a Gallery fed by TabletBannerAdapter, one dot indicator
 * per item, and a timed auto-advance. SlideshowRunnable sends a message to SlideshowHandler, which
 * steps the gallery one banner right and schedules the runnable again, so the loop runs until
 * stopSlideshow removes it. Each selection change reaches GalleryItemSelectedListener, which moves
 * the highlighted dot and restarts the countdown, while GalleryItemClickListener opens a tapped
 * banner. The package-private fields are the state these helper classes read.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.adapter.TabletBannerAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderSlideshowView extends LinearLayout {
    private int galleryPadding = 0;
    private View headerView;
    private int itemWidth = 0;
    private LinearLayout indicatorLayout;

    int currentIndex = 0;
    ArrayList<ImageView> indicators = new ArrayList<>();
    Handler handler;
    final Runnable slideRunnable = new SlideshowRunnable(this);
    Gallery gallery;
    List<ItemVO> items;
    SubPageVO subPage;
    Context context;

    /**
     * subPage and items must be set before initViews, because the adapter and the indicator loop
     * read them.
     */
    public HeaderSlideshowView(Context context, SubPageVO subPageVO) {
        super(context);
        this.subPage = subPageVO;
        this.context = context;
        this.galleryPadding = DisplayUtils.dpToPx(context, 30.0F);
        // Integer division: a screenHeight of 1000 gives 333.
        this.itemWidth = AppConfig.screenHeight / 3;
        this.items = subPageVO.getItemVOArrayList();
        initViews();
        addView(headerView);
    }

    private void initViews() {
        this.headerView = LayoutInflater.from(context).inflate(R.layout.header_view, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.headerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.headerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        this.gallery = (Gallery) headerView.findViewById(R.id.gallery);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicator_layout);

        TabletBannerAdapter bannerAdapter = new TabletBannerAdapter(context, this.subPage);
        this.gallery.setAdapter(bannerAdapter);
        // One 8 dp dot with a 5 dp right margin is added per item, in item order, so indicator i
        // matches item i.
        for (int i = 0; i < items.size(); i++) {
            ImageView imageView = new ImageView(this.context);
            LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 8.0F),
                    DisplayUtils.dpToPx(context, 8.0F));
            iparams.rightMargin = DisplayUtils.dpToPx(context, 5.0F);
            imageView.setLayoutParams(iparams);

            if (i == 0)
                imageView.setBackgroundResource(R.drawable.indicator_selected);
            else
                imageView.setBackgroundResource(R.drawable.indicator_unselected);

            this.indicators.add(imageView);
            this.indicatorLayout.addView(imageView);
        }

        this.gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        this.gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        // With 4 items the gallery starts at position 4000, and 4000 % 4 = 0, so the first banner
        // shows under the first dot, which the loop above already marked selected.
        if (this.indicators != null && this.indicators.size() > 0) {
            // start far from position 0 so the gallery can be scrolled in both directions
            this.gallery.setSelection(this.indicators.size() * 1000);
        }

        // The handler is made only after the listeners and first selection are set; removing
        // before posting leaves one pending runnable, run after AppConfig.maxConcurrentDownloads ×
        // 1000 ms (a value of 5 gives 5000 ms).
        this.handler = new SlideshowHandler(this);
        this.handler.removeCallbacks(this.slideRunnable);
        this.handler.postDelayed(this.slideRunnable, (long) (AppConfig.maxConcurrentDownloads * 1000));
    }

    public void startSlideshow() {
        if (this.handler != null) {
            this.handler.postDelayed(this.slideRunnable, (long) (AppConfig.maxConcurrentDownloads * 1000));
        }
    }

    /**
     * Removes only the pending runnable; the gallery and indicators keep their current state.
     */
    public void stopSlideshow() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.slideRunnable);
        }
    }
}
