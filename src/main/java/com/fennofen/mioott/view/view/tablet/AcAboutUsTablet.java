package com.fennofen.mioott.view.view.tablet;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

public class AcAboutUsTablet extends AcBase {
    private TextView versionText;
    private TextView deviceIdText;
    private TextView copyrightText;

    private void showDeviceInfo() {
        deviceIdText.setText("Device ID: " + AppConfig.deviceId);
        copyrightText.setText(Html.fromHtml(AppConfig.copyrightText));
    }

    @SuppressWarnings("deprecation")
    private void showVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            String version = pInfo.versionName;

            // In debug builds a build-type suffix is added; for example versionName 2.1 on staging
            // becomes "2.1(DEBUG  + STAGING)" with the data version on the next line, while
            // production debug builds get no data version.
            if (OttApplication.isDebug()) {
                version += "(DEBUG ";
                if (AppConfig.isProduction) {
                    version += " + PRODUCTION)";
                } else {
                    version += " + STAGING)\n" + AppConfig.dataVersion;
                }
            }

            versionText.setText(version);
        } catch (Exception e) {
            versionText.setText(getResources().getString(R.string.about_version));
        }
    }

    private void bindViews() {
        versionText = (TextView) findViewById(R.id.tv_version);
        deviceIdText = (TextView) findViewById(R.id.tv_device_id);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);
    }

    private void trackScreen() {
        if (AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(this, "About");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_tablet);
        initHeader();

        bindViews();
        showVersion();
        showDeviceInfo();

        onDataLoaded();

    }

    @Override
    protected void onResume() {
        super.onResume();

        gapView.setVisibility(View.GONE);

        if (AppConfig.isAdsEnabled) {
            trackScreen();
        }
        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuAbout, getSimpleActivityName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        onViewsReady();
    }
}
