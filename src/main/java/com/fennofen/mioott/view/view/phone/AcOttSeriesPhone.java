/*
 * Series detail screen for phones. onCreate builds a SeriesView header fed with a recommendations
 * sub-page of eleven generated items, and sets it as the header of a ListView in the content
 * layout. It then reads the movie and sub-page ids and requests the series items, with results
 * going to SeriesDetailCallback2. loadSeriesDetails makes the extended request and needs the
 * series field already set, because it reads the asset type, category and sub-category. onResume
 * may show an advert for a logged-in user, tracks the screen with the series title once known, and
 * logs a detail-page view when notifications analytics are on.
 */
package com.fennofen.mioott.view.view.phone;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.customview.account.SeriesView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class AcOttSeriesPhone extends AcBase {

    //------------------------------------------------------------
    // MEMBER VARIABLES
    //------------------------------------------------------------

    Activity activity;

    // UI Components
    SeriesView seriesHeaderView;
    public ListView listView;
    RequestManager imageLoader;
    private static final String[] ordinalNames = {"first", "second", "third", "fourth", "fifth"};
    private LayoutInflater inflater;
    private LinearLayout contentLayout;

    private String subPageId;

    private String movieId;
    /**
     * Null until assigned. loadSeriesDetails dereferences it, and onResume checks it before
     * tracking.
     */
    MovieSeriesVO series;


    private SeriesView.OnResultListener listener = new SeriesRatingListener(this);


    //------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------

    final void loadSeriesDetails(String posterId) {
        // Sends movieId, the given poster id and the series' asset type, category and
        // sub-category, with results going to SeriesListCallback.
        AppConfig.dataSource.displayMessageExtended(activity, new SeriesListCallback(this), movieId, posterId,
                series.getAssetType(), series.getCategory(), series.getSubCategory());
    }

    private ArrayList<ItemVO> createDummyItems() {
        // Builds eleven ItemVOs for i = 0 to 10, so ids run from "0" to "10" and names from
        // "item0" to "item10". Every item shares the same icon address, passed through
        // AppConfig.server.
        ArrayList<ItemVO> arrayList = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ItemVO item = new ItemVO();
            item.setItemId("" + i);
            item.setItemName("item" + i);
            item.setItemIcon(AppConfig.server("https://media.example/OTT/Ads/1975AD8F-2D21-4667-9793-5D519D590C28.png"));
            arrayList.add(item);
        }
        return arrayList;
    }


    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            movieId = extras.getString("movieId");
            subPageId = extras.getString("subPageId");
            // Sent whenever the notification id is non-empty, without checking
            // isNotificationEnabled.
            final String notificationId = extras.getString(AppConfig.notificationIdKey);
            if (!TextUtils.isEmpty(notificationId))
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead, SubscriptionEvents.createNotificationBundle(notificationId));
        }
    }


    private void loadSeriesItems() {
        // Passes both ids read from the extras; with no extras, both are null.
        AppConfig.dataSource.hideTitledMessage(activity, new SeriesDetailCallback2(this),
                movieId, subPageId);
    }





    //------------------------------------------------------------
    // LIFE CYCLES
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_phone);
        initHeader();

        activity = AcOttSeriesPhone.this;
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        SubPageVO subPageVO = new SubPageVO();
        // "All Small" is the image-type string handed to SeriesView through this sub-page,
        // together with the generated items and the recommendation label.
        subPageVO.setSubPageImageType("All Small");
        subPageVO.setItemVOArrayList(createDummyItems());
        subPageVO.setSubPageName(getResources().getString(R.string.lbl_Recommendation));
        imageLoader = Glide.with(this);
        seriesHeaderView = new SeriesView(activity, listener, subPageVO, imageLoader);
        listView = new ListView(activity);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.black)));
        listView.setDividerHeight(DisplayUtils.dpToPx(getApplicationContext(), 2.0F));
        // Added as a list header, so the series view scrolls together with the list rows instead
        // of staying fixed above them.
        listView.addHeaderView(seriesHeaderView);
        contentLayout.addView(listView);
        // Must come before loadSeriesItems, which sends the movieId and subPageId read here.
        readIntentExtras();

        loadSeriesItems();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The advert is shown only when user info exists and has a non-empty user id.
        if (AppConfig.userInfoBean != null
                && !AppConfig.userInfoBean.getUserId().isEmpty()) {
            CommonUtils.showAdvert(activity);
        }
        if (AppConfig.isAdsEnabled) {
            // Skipped while series is still null, since tracking uses its title.
            if (series != null)
                AppConfig.session.trackScreen(activity, series.getTitle());
        }

        if (AppConfig.isNotificationEnabled)
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.SvodEvents.svodDetailPage, getSimpleActivityName());

    }

}
