/*
 * Runs the about screen. onCreate lays out the page, binds the three text views, then fills in
 * version and device details from AppConfig before calling onDataLoaded. The views must be bound
 * before showVersion and showDeviceInfo run, because both write straight into the fields. On
 * resume it hides the inherited gap view and reports the screen to the session and to
 * ScreenTracker when the matching AppConfig flags are set.
 */
package com.fennofen.mioott.view.view.phone;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcAboutUsPhone extends AcBase { 

    /**
     * Set by bindViews and null until then; all three fields depend on the ids in
     * activity_about_us_phone.
     */
    private TextView versionText;
    private TextView deviceIdText;
    private TextView copyrightText;

    //method for showing device id and copyright info
    private void showDeviceInfo() {
        this.deviceIdText.setText("Device ID: " + AppConfig.deviceId);
        this.copyrightText.setText(Html.fromHtml(AppConfig.copyrightText));
    }

    //method for showing app version
    private void showVersion() {
        // The base text is AppConfig.deviceToken and debug builds append a suffix: a token "X"
        // becomes "X(DEBUG + PRODUCTION)", or "X(DEBUG + STAGING)" followed by a newline and the
        // data version.
        String version = AppConfig.deviceToken;

        //show complete details of app incl. prod/staging
        if (OttApplication.isDebug()) {
            version += "(DEBUG";
            if (AppConfig.isProduction) {
                version += " + PRODUCTION)";
            } else {
                version += " + STAGING)\n" + AppConfig.dataVersion;
            }
        }
        this.versionText.setText(version);
    }


    //bind ui to vars
    private void bindViews() {
        this.versionText = findViewById(R.id.tv_version);
        this.deviceIdText = findViewById(R.id.tv_device_id);
        this.copyrightText = findViewById(R.id.tv_copyright);
    }

    //method for tracking about screen
    private void trackPageView() {
        // Same flag test as onResume, so the tracking call only runs with ads enabled.
        if(AppConfig.isAdsEnabled){
            AppConfig.session.trackScreen(context, "About");}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ActivityHelper.setupActivity runs before super.onCreate, and only when not in debug.
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_phone);
        initHeader(); //init header
        // Must follow setContentView, because findViewById only searches the layout set there.
        bindViews();  //init after onCreate
        showVersion();
        showDeviceInfo();
        onDataLoaded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared gap view from the base class is hidden on every resume, not only the first.
        gapView.setVisibility(View.GONE);
        if(AppConfig.isAdsEnabled){
           trackPageView();}
        if (AppConfig.isNotificationEnabled) //track screen view
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuAbout, getSimpleActivityName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        onViewsReady();
    }
}
