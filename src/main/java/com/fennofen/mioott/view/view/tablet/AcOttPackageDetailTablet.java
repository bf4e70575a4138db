/*
 * Shows a package detail screen on tablets. onCreate sets up the layout and a PackageDetailView,
 * then reads the package id from the intent. Only when that id is present does it ask
 * AppConfig.dataSource.resumeMessage for details, using a PackageDetailCallback bound to this
 * activity. The packageView and packageDetails fields are package-visible.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.PackageDetailView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcOttPackageDetailTablet extends AcBase {
    Activity activity;
    private String packageId;
    PackageDetailView packageView;
    PackageDetailsVO packageDetails;
    private LinearLayout contentLayout;

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            packageId = bundle.getString("packageId");
            // Push Notification Start
            if (AppConfig.isNotificationEnabled) {
                String notificationId = bundle.getString(AppConfig.notificationIdKey);
                if (!TextUtils.isEmpty(notificationId)) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                            SubscriptionEvents.createNotificationBundle(notificationId));
                }
            }
            // Push Notification End
        }
    }

    private void initView() {
        // activity has to be assigned here, because loadPackageDetails later passes it to the data
        // source.
        activity = this;
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // The view is built from the context field inherited from AcBase, not from the activity
        // reference.
        packageView = new PackageDetailView(context);
        contentLayout.addView(packageView);
    }

    private void loadPackageDetails() {
        AppConfig.dataSource.resumeMessage(activity, new PackageDetailCallback(this), packageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail);
        initHeader();
        // initView runs after setContentView, because it looks up ll_content in the inflated
        // layout.
        initView();
        readIntentExtras();
        // The request is skipped when the intent has no extras or no packageId entry, which leaves
        // the view empty.
        if(packageId !=null)
            loadPackageDetails();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
