/*
 * Shows the genres of a package on tablets. onCreate builds the view and reads the package id from
 * the intent. When the id is present, it shows the loading indicator and requests the genre data
 * through AppConfig.dataSource.displayMessage, using a PackageGenreCallback bound to this
 * activity. progressBar, genreView and packageGenre are package-visible.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.PackageGenreView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class AcOttPackageGenreTablet extends AcBase {
    Activity activity;
    private String packageId;
    ProgressBar progressBar;
    PackageGenreView genreView;
    PackageGenreVO packageGenre;
    private LinearLayout contentLayout;

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With no extras, packageId stays null and onCreate sends no request.
            packageId = bundle.getString("packageId");
            // Push Notification Start
            if (AppConfig.isNotificationEnabled) {
                String notificationId = bundle.getString(AppConfig.notificationIdKey);
                // The read event is logged only while notifications are enabled and the intent
                // carries a non-empty notification id.
                if (!TextUtils.isEmpty(notificationId)) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                            SubscriptionEvents.createNotificationBundle(notificationId));
                }
            }
            // Push Notification End
        }
    }

    /**
     * Builds eleven placeholder items with ids "0" to "10" and names "item0" to "item10". All of
     * them share one icon resolved through AppConfig.server.
     */
    private ArrayList<ItemVO> createDummyItems() {
        ArrayList<ItemVO> itemVOArrayList = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ItemVO obj = new ItemVO();
            obj.setItemId(i + "");
            obj.setItemName("item" + i);
            obj.setItemIcon(AppConfig.server("https://media.example/OTT/Ads/1975AD8F-2D21-4667-9793-5D519D590C28.png"));
            itemVOArrayList.add(obj);
        }
        return itemVOArrayList;
    }

    /**
     * Must run after setContentView, because ll_content and loading_indicator are looked up in the
     * inflated layout, and findViewById would return null before it.
     */
    private void initView() {
        // activity is assigned here, before loadGenre passes it to the data source.
        activity = this;
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        progressBar = (ProgressBar) findViewById(R.id.loading_indicator);
        SubPageVO subPageVO = new SubPageVO();
        subPageVO.setItemVOArrayList(createDummyItems());
        genreView = new PackageGenreView(context);
        contentLayout.addView(genreView);
    }

    private void loadGenre() {
        // The indicator is made visible before the request goes out. Nothing in this class hides
        // it again.
        progressBar.setVisibility(View.VISIBLE);
        AppConfig.dataSource.displayMessage(activity, new PackageGenreCallback(this), packageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_genre);
        initHeader();
        initView();
        readIntentExtras();
        // Without a package id, no request is sent and the indicator keeps the visibility set in
        // the layout.
        if (packageId != null)
            loadGenre();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
