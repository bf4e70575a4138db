/*
 * Package detail screen for phones. onCreate builds a PackageDetailView into the content layout
 * and reads the package id from the intent, logging a notification-read event when an id is
 * present and notifications analytics are on. It then requests the package details, with results
 * going to PackageDetailCallback. When packageView holds a header banner, its auto-scroll is
 * stopped on pause and stop and restarted on resume.
 */
package com.fennofen.mioott.view.view.phone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.HeaderBannerView;
import com.fennofen.mioott.view.customview.account.PackageDetailView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcOttPackageDetailPhone extends AcBase {

    //------------------------------------------------------------
    // MEMBER VARIABLES
    //------------------------------------------------------------
    Activity activity;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private String packageId;

    // UI Components
    PackageDetailView packageDetailView;

    /**
     * May be null; each lifecycle use checks for null first.
     */
    private HeaderBannerView packageView;

    PackageDetailsVO packageDetails;


    //------------------------------------------------------------
    // METHODS
    //------------------------------------------------------------

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, packageId stays null and onCreate sends no request.
        if (extras != null) {
            packageId = extras.getString("packageId");
            if (AppConfig.isNotificationEnabled) {
                final String notificationId = extras.getString(AppConfig.notificationIdKey);
                if (!TextUtils.isEmpty(notificationId))
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead, SubscriptionEvents.createNotificationBundle(notificationId));
            }
        }

    }


    private void initView() {


        // Sets activity first, because the inflater, the detail view and the later data request
        // all use it.
        activity = AcOttPackageDetailPhone.this;
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        packageDetailView = new PackageDetailView(activity);
        contentLayout.addView(packageDetailView);

    }

    private void loadPackageDetails() {
        // Results go to PackageDetailCallback, which is given this activity.
        AppConfig.dataSource.resumeMessage(activity, new PackageDetailCallback(this), packageId);
    }


    //------------------------------------------------------------
    // LIFE CYCLES
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail_phone);
        initHeader();

        initView();

        // Runs after initView, so activity is already set when loadPackageDetails passes it to the
        // data source.
        readIntentExtras();

        // Without a packageId extra, no request is sent and the detail view stays as built. An
        // empty string is not null and still triggers the request.
        if (packageId != null)
            loadPackageDetails();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Auto-scroll is stopped in both onPause and onStop, so it is halted whenever the screen
        // leaves the foreground.
        if (packageView != null)
            packageView.stopAutoScroll();

    }

    @Override
    public void onPause() {
        super.onPause();

        if (packageView != null)
            packageView.stopAutoScroll();

    }

    @Override
    public void onResume() {
        super.onResume();

        if (packageView != null) {
            // Stopped and then started again, so each resume begins from a freshly started
            // auto-scroll, whatever state it was left in.
            packageView.stopAutoScroll();
            packageView.startAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
