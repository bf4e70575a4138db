/*
 * Kids series detail screen for phones. onCreate takes the item id and sub-page id from the
 * launching intent and logs a push-notification-read event when the intent carries a notification
 * id. It then builds a KidsDetailView with those ids and a Glide request manager inside the
 * content layout. The other lifecycle methods only pass through to the base class.
 */
package com.fennofen.mioott.view.view.phone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.account.KidsDetailView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class AcOttKidsSeriesDetailPhone extends AcBase {

    //------------------------------------------------------------
    // MEMBER VARIABLES
    //------------------------------------------------------------

    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private KidsDetailView detailView;
    private RequestManager imageLoader;
    private String itemId;
    private String subPageId;


    //------------------------------------------------------------
    // LIFE CYCLES
    //------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In non-debug builds the activity helper runs before super.onCreate, so whatever it sets
        // up is in place before the base activity initialises.
        if (!OttApplication.isDebug)
            ActivityHelper.setupActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_detail_phone);
        initHeader();

        activity = AcOttKidsSeriesDetailPhone.this;

        Bundle extras = getIntent().getExtras();
        // With no extras, itemId and subPageId stay null and are handed to KidsDetailView as null.
        if (extras != null) {
            itemId = extras.getString("itemId");
            subPageId = extras.getString("subPageId");
            // The read event is sent only when notifications analytics are enabled and the id is
            // non-empty; TextUtils.isEmpty skips both null and "".
            if (AppConfig.isNotificationEnabled) {
                final String notificationId = extras.getString(AppConfig.notificationIdKey);
                if (!TextUtils.isEmpty(notificationId))
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead, SubscriptionEvents.createNotificationBundle(notificationId));
            }
        }

        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        // Glide.with(this) ties image requests to this activity's lifecycle, so loads pause and
        // are cleared along with it.
        imageLoader = Glide.with(this);
        // Built after the extras are read, so the view receives the ids rather than nulls whenever
        // the intent supplies them.
        detailView = new KidsDetailView(activity, itemId, subPageId, imageLoader);
        contentLayout.addView(detailView);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
