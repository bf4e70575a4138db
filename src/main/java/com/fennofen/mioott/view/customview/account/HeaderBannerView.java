/*
 * Builds a banner header: a ViewPager filled by BannerPagerAdapter, plus one dot indicator per
 * item with the first marked selected. Auto-scroll runs through a Handler: AutoScrollTask works
 * out the next page index and sends it as a message, and HeaderPageHandler moves the pager there.
 * The constructor sets items before initViews, which builds the views and posts the first delayed
 * tick; startAutoScroll and stopAutoScroll post and cancel that same task.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.view.adapter.BannerPagerAdapter;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderBannerView extends LinearLayout {

    private Context context;
    private int sideMargin = 0;
    private View headerView;
    ViewPager viewPager;
    private int headerHeight = 0;
    private LinearLayout indicatorLayout;
    /**
     * AutoScrollTask reads this index to pick the next page; it starts at 0.
     */
    int currentPage = 0;
    ArrayList<ImageView> indicators = new ArrayList<>();
    private SubPageVO subPage;
    List<ItemVO> items;
    Handler handler;
    final Runnable autoScrollTask = new AutoScrollTask(this);

    public HeaderBannerView(Context context, SubPageVO subPageVO) {
        super(context);
        subPage = subPageVO;
        this.context = context;
        sideMargin = DisplayUtils.dpToPx(context, 30);
        headerHeight = DisplayUtils.dpToPx(context, 202);
        // Must be set before initViews, which calls size() on it to create the indicators.
        items = subPageVO.getItemVOArrayList();
        initViews();
        // addView keeps the LinearLayout params set in initViews, so the header gets full width
        // and a fixed 202 dp height.
        addView(headerView);
    }

    private void initViews() {
        Logger.log("Check",AppConfig.isRefreshRequired ? "Tablet ": "Mobile");
        headerView = LayoutInflater.from(context).inflate(R.layout.header_view_new, null);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        headerView.setLayoutParams(linearParams);
        // The cast holds because the params were just set as LinearLayout.LayoutParams, and the
        // margins are cleared on that same object.
        linearParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        linearParams.setMargins(0, 0, 0, 0);
        viewPager = headerView.findViewById(R.id.viewPager);
        indicatorLayout = headerView.findViewById(R.id.indicator_layout);
        viewPager.setFocusable(true);
        // The pager can take focus only outside touch mode, so key navigation can reach it while
        // touches do not give it focus.
        viewPager.setFocusableInTouchMode(false);
        viewPager.requestFocus();

        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(context, subPage);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < items.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 8));
            imageParams.rightMargin = DisplayUtils.dpToPx(context, 5);
            imageView.setLayoutParams(imageParams);
            imageView.setBackgroundResource(i == 0 ? R.drawable.indicator_selected : R.drawable.indicator_unselected);
            indicators.add(imageView);
            indicatorLayout.addView(imageView);
        }

        viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
        handler = new HeaderPageHandler(this);

        handler.removeCallbacks(autoScrollTask);
        // The delay is in milliseconds, so a value of 5 waits 5000 ms; removing first leaves a
        // single pending tick.
        handler.postDelayed(autoScrollTask, AppConfig.maxConcurrentDownloads * 1000);
    }

    public void startAutoScroll() {
        if (handler != null) {
            handler.postDelayed(autoScrollTask, AppConfig.maxConcurrentDownloads* 1000);
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }
}
