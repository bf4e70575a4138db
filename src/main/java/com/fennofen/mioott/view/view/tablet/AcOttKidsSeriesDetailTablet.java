/*
 * Builds a tablet detail screen for a kids item. onCreate reads the item and sub-page ids from the
 * launching intent and, when enabled, logs a push-notification read event. It then creates a
 * KidsDetailView from those ids and a Glide request manager and adds it to the ll_content
 * container. The other lifecycle overrides only call through to the superclass.
 */
package com.fennofen.mioott.view.view.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.customview.detail.KidsDetailView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;

public class AcOttKidsSeriesDetailTablet extends AcBase {
    private com.bumptech.glide.RequestManager imageLoader;
    private KidsDetailView kidsView;
    private LayoutInflater inflater;
    private LinearLayout contentLayout;
    private String itemId, subPageId;
    private int currentIndex = 0;
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ActivityHelper.setupActivity runs only when OttApplication.isDebug is false, and always
        // before super.onCreate.
        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_detail);
        initHeader();

        activity = this;
        Bundle bundle = getIntent().getExtras();
        // With no extras, itemId and subPageId stay null and are handed to KidsDetailView as null.
        if(bundle != null) {
            itemId = bundle.getString("itemId");
            subPageId = bundle.getString("subPageId");
            // Push Notification Start
            if (AppConfig.isNotificationEnabled) {
                String notificationId = bundle.getString(AppConfig.notificationIdKey);
                // TextUtils.isEmpty treats null and "" alike, so the event is logged only for a
                // real notification id, and only while notifications are enabled.
                if (!TextUtils.isEmpty(notificationId)) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.pushNotificationRead,
                            SubscriptionEvents.createNotificationBundle(notificationId));
                }
            }
            // Push Notification End
        }
        inflater = LayoutInflater.from(activity);
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
        // Glide.with(this) ties image loading to this activity's lifecycle, and the detail view
        // shares this one RequestManager.
        imageLoader = com.bumptech.glide.Glide.with(this);
        // The view is built after the bundle is read so that it receives the ids; creating it
        // earlier would pass nulls.
        kidsView = new KidsDetailView(activity, itemId, subPageId, imageLoader);

        contentLayout.addView(kidsView);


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
    }
}
