/*
 * Package genre screen for phones. onCreate reads the package id from the intent, builds a
 * GenrePackageView in the content layout and finds the loading indicator. When an id is present,
 * it shows the indicator and requests the genres, with results going to PackageGenreCallback. The
 * request depends on initView having run, since it uses both activity and loadingIndicator. When
 * pageView holds a header banner, its auto-scroll is stopped on pause and stop and restarted on
 * resume.
 */
package com.fennofen.mioott.view.view.phone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.GenrePackageView;
import com.fennofen.mioott.view.customview.account.HeaderBannerView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class AcOttPackageGenrePhone extends AcBase {

    //------------------------------------------------------------
    // MEMBER VARIABLES
    //------------------------------------------------------------
    Activity activity;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;

    private String packageId;

    private int currentIndex = 0;

    private ArrayList<ImageView> imageViews = new ArrayList<>();

    // UI Components
    GenrePackageView genreView;
    private HeaderBannerView pageView;

    PackageGenreVO packageGenre;
    /**
     * Looked up in initView. loadGenres makes it visible before the request, so initView must come
     * first or this is still null.
     */
    ProgressBar loadingIndicator;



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
                // Logged only with notifications analytics enabled and a non-empty id.
                if (!TextUtils.isEmpty(notificationId))
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead, SubscriptionEvents.createNotificationBundle(notificationId));
            }
        }
    }


    private void initView() {

        // activity is set here rather than at the top of onCreate, so anything that needs it must
        // run after this method.
        activity = AcOttPackageGenrePhone.this;
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        loadingIndicator = (ProgressBar) findViewById(R.id.loading_indicator);
        genreView = new GenrePackageView(activity);
        contentLayout.addView(genreView);

    }


    private void loadGenres() {

        // Shown before the request goes out; this method does not hide it again.
        loadingIndicator.setVisibility(View.VISIBLE);
        // Sends packageId with results going to PackageGenreCallback, which is given this
        // activity.
        AppConfig.dataSource.displayMessage(activity, new PackageGenreCallback(this), packageId);

    }


    //------------------------------------------------------------
    // LIFE CYCLES
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_genre_phone);
        initHeader();

        // Reading extras before initView works because initView does not use packageId. Both must
        // finish before loadGenres.
        readIntentExtras();

        initView();

        // A null id skips the request and leaves the indicator in its layout state; an empty
        // string still loads.
        if (packageId != null)
            loadGenres();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopped on stop and on pause, so the banner does not keep scrolling while the screen is
        // not in the foreground.
        if (pageView != null)
            pageView.stopAutoScroll();

    }

    @Override
    public void onPause() {
        super.onPause();

        if (pageView != null)
            pageView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pageView != null) {
            // Stop, then start, so each resume restarts the auto-scroll from a stopped state.
            pageView.stopAutoScroll();
            pageView.startAutoScroll();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
