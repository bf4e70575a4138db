/*
 * Shows a series detail screen on tablets. onCreate adds a SeriesView built with a placeholder
 * recommendation sub-page, then reads the series and sub-page ids from the intent. It requests the
 * series through AppConfig.dataSource.hideTitledMessage with a SeriesDetailCallback bound to this
 * activity. The series field is never assigned in this class but is package-visible;
 * loadSeriesItems and onResume read it. onResume also logs analytics and shows an advert when a
 * user id is present.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.customview.detail.SeriesView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class AcOttSeriesTablet extends AcBase {
    private static final String[] ORDINAL_WORDS = {"first", "second", "third", "fourth", "fifth"};
    MovieSeriesVO series;
    com.bumptech.glide.RequestManager imageLoader;
    Activity activity;
    SeriesView seriesView;
    private String movieId, subPageId;
    private LinearLayout contentLayout;
    private LayoutInflater inflater;
    /**
     * Created when the instance is built, before onCreate, and holds a reference to this activity;
     * this same instance is handed to SeriesView.
     */
    private SeriesView.ResultListener seriesListener = new SeriesRatingListener(this);

    /**
     * Precondition: series must already be set, because its asset type, category and sub-category
     * are read here; a null series throws NullPointerException.
     */
    final void loadSeriesItems(String subPageId) {
        AppConfig.dataSource.displayMessageExtended(activity, new SeriesListCallback(this), movieId, subPageId, series.getAssetType(), series.getCategory(), series.getSubCategory());
    }

    /**
     * Builds eleven placeholder items with ids "0" to "10" and names "item0" to "item10". All of
     * them share one icon resolved through AppConfig.server.
     */
    private ArrayList<ItemVO> createDummyItems() {
        ArrayList<ItemVO> itemVOArrayList = new ArrayList<>();
        for(int i = 0; i<11; i ++) {
            ItemVO obj = new ItemVO();
            obj.setItemId(i+"");
            obj.setItemName("item" + i);
            obj.setItemIcon(AppConfig.server("https://media.example/OTT/Ads/1975AD8F-2D21-4667-9793-5D519D590C28.png"));
            itemVOArrayList.add(obj);
        }
        return itemVOArrayList;
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // With no extras, both ids stay null and loadSeries still sends them.
            movieId = bundle.getString("movieId");
            subPageId = bundle.getString("subPageId");
            // Push Notification Start
            String notificationId = bundle.getString(AppConfig.notificationIdKey);
            // This read event is not gated on AppConfig.isNotificationEnabled.
            if(!TextUtils.isEmpty(notificationId)) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                        SubscriptionEvents.createNotificationBundle(notificationId));
            }
            // Push Notification End

        }
        // Logs the id at verbose level, even when it is null.
        Log.v("gyy","series id " + movieId);
    }

    private void loadSeries() {
        // Sends both the movieId and the subPageId taken from the intent.
        AppConfig.dataSource.hideTitledMessage(activity, new SeriesDetailCallback(this), movieId, subPageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the other tablet screens here, this one does not call
        // ActivityHelper.setupActivity before super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        initHeader();

        activity = this;
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        // This sub-page is labelled with the recommendation string, uses the "All Small" image
        // type and carries the eleven placeholder items; it is handed to SeriesView.
        SubPageVO subPageVO = new SubPageVO();
        subPageVO.setSubPageImageType("All Small");
        subPageVO.setItemVOArrayList(createDummyItems());
        subPageVO.setSubPageName(getResources().getString(R.string.lbl_Recommendation));

        imageLoader = com.bumptech.glide.Glide.with(this);
        seriesView = new SeriesView(activity, seriesListener, subPageVO, imageLoader);

        contentLayout.addView(seriesView);

        // The extras must be read before loadSeries, which sends the ids.
        readIntentExtras();
        loadSeries();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.SvodEvents.svodDetailPage, this.getSimpleActivityName());
        }

        UserInfoBean infoBean = AppConfig.userInfoBean;
        // The advert is shown only when a user id is present. getUserId must not return null for a
        // non-null bean, because isEmpty is called on it directly.
        if(infoBean!=null && !infoBean.getUserId().isEmpty()) {
            CommonUtils.showAdvert(activity);
        }
        //Analytics Start
        if(AppConfig.isAdsEnabled) {
            // Tracking by title is skipped while series is still null.
            if(series!=null)
                AppConfig.session.trackScreen(activity, series.getTitle());
        }
        //Analytics End
    }
}
