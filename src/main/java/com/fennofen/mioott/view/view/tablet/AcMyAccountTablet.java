/*
 * Lists the user's subscribed packages on the tablet account screen as inflated rows inside a
 * LinearLayout, showing at most previewLimit rows until the toggle is used. On each resume it
 * either asks AppConfig.dataSource to load the screen with a SubscriptionCallback built on this
 * activity, or, when useSampleData is set, renders the built-in sample list right away.
 * renderItems rebuilds every row from scratch and calls bindItem once per index, and bindItem
 * works through the shared currentItemView field. updateViewAllToggle switches the toggle between
 * the two stored listeners, each of which holds this activity.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ScreenTracker;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AcMyAccountTablet extends AcBase {
    private static final String TAG = AcMyAccountTablet.class.getSimpleName();

    Context activityContext;

    /**
     * Starts empty; renderItems and bindItem read rows from it by index whenever useSampleData is
     * false.
     */
    List<SubscribedPackageInfoVO> subscribedPackages = new ArrayList<SubscribedPackageInfoVO>();
    /**
     * Created only in initViews when useSampleData is true and null otherwise, so the sample
     * branches rely on that flag being set before onCreate.
     */
    List<MyAccountVO> samplePackages;

    /**
     * Row being built: renderItems assigns a freshly inflated row here just before bindItem, which
     * finds its child views through this field.
     */
    private View currentItemView;
    // When set, the built-in sample rows are shown instead of fetched subscriptions
    boolean useSampleData = false;
    /**
     * Number of rows shown before expanding, and also the size above which the View All toggle
     * appears.
     */
    int previewLimit = 10;

    private TextView viewAllButton;
    private LinearLayout packageContainer;

    private View.OnClickListener viewAllListener = new ExpandListClickListener(this);
    private View.OnClickListener viewLessListener = new CollapseListClickListener(this);
    private View.OnClickListener itemClickListener = new PackageClickListener(this);

    /**
     * Adds the smaller of totalItems and the list size. For example, with 14 subscriptions and
     * totalItems 10 the toggle is shown and rows 0 to 9 are added; with totalItems 20 the count is
     * clamped to 14. The toggle stays hidden when the list holds previewLimit or fewer entries.
     */
    void renderItems(int totalItems) {
        packageContainer.removeAllViews();
        if (useSampleData) {
            if (samplePackages.size() <= previewLimit) {
                viewAllButton.setVisibility(View.GONE);
            } else if (samplePackages.size() > previewLimit) {
                viewAllButton.setVisibility(View.VISIBLE);
            }

            if (samplePackages.size() <= totalItems) {
                totalItems = samplePackages.size();
            }
            for (int i = 0; i < totalItems; i++) {
                currentItemView = LayoutInflater.from(this).inflate(
                        R.layout.my_transactions_item, null);
                bindItem(i);
                packageContainer.addView(currentItemView);
            }
        } else if (!useSampleData) {
            if (subscribedPackages.size() > 0) {
                if (subscribedPackages.size() <= previewLimit) {
                    viewAllButton.setVisibility(View.GONE);
                } else if (subscribedPackages.size() > previewLimit) {
                    viewAllButton.setVisibility(View.VISIBLE);
                }
                if (subscribedPackages.size() <= totalItems) {
                    totalItems = subscribedPackages.size();
                }
                for (int i = 0; i < totalItems; i++) {
                    currentItemView = LayoutInflater.from(this).inflate(
                            R.layout.my_transactions_item, null);
                    bindItem(i);
                    // Only real subscription rows get the click listener; bindItem has already
                    // tagged each row with its package id.
                    currentItemView.setOnClickListener(itemClickListener);
                    packageContainer.addView(currentItemView);
                }
            } else {

                // An empty subscription list hides the toggle and leaves the container empty.
                viewAllButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true shows "View Less" with the collapse listener, false shows "View All" with the expand
     * listener; how many rows follow is up to those listeners.
     */
    void updateViewAllToggle(boolean expanded) {
        viewAllButton.setText(expanded ? "View Less" : "View All");
        viewAllButton
                .setOnClickListener(expanded ? viewLessListener : viewAllListener);
    }

    /**
     * Fills the row held in currentItemView from the entry at position in whichever list
     * useSampleData selects. A status of Expired appears only when the expiry date parses and now
     * is after it (or, for real subscriptions, not before it). Empty or unparsable dates show
     * Active.
     */
    private void bindItem(int position) {
        TextView nameText = (TextView) currentItemView
                .findViewById(R.id.tv_bundle_package);
        ImageView poster = (ImageView) currentItemView
                .findViewById(R.id.iv_package_poster);
        TextView statusTxt = (TextView) currentItemView
                .findViewById(R.id.tv_status);

        if (useSampleData) {
            MyAccountVO sample = samplePackages.get(position);

            nameText.setText(sample.name);
            if (!TextUtils.isEmpty(sample.expiryDate)) {
                try {
                    Date dateExpiry = AppConfig.isoTimestampFormat.parse(sample.expiryDate);

                    Date currentdate = new Date();
                    if (currentdate.after(dateExpiry)) {
                        statusTxt.setText("Expired");
                    } else {
                        statusTxt.setText("Active");
                    }
                } catch (ParseException e) {
                    Log.e(TAG, e.toString());

                    statusTxt.setText("Active");
                }
            } else {
                statusTxt.setText("Active");
            }
        } else if (!useSampleData) {
            SubscribedPackageInfoVO subscribedPackageInfoVO = subscribedPackages
                    .get(position);
            // The tag carries the package id on the row view that the shared itemClickListener
            // receives.
            currentItemView.setTag(subscribedPackageInfoVO.getPackageId());
            nameText.setText(subscribedPackageInfoVO.getTitle());
            // Glide is started only when CommonUtils reports the inherited context as alive,
            // because Glide.with rejects an activity that has already been destroyed.
            if (CommonUtils.isContextAlive(context)) {
                Glide.with(context).load(
                        subscribedPackageInfoVO.getPackageIcon())
                        .into(poster);
            }

            if (!TextUtils.isEmpty(subscribedPackageInfoVO.getExpiryDate())) {
                if (subscribedPackageInfoVO.getExpiryDate() != "null") {
                    try {
                        Date dateExpiry = AppConfig.isoTimestampFormat
                                .parse(subscribedPackageInfoVO.getExpiryDate());

                        Date currentdate = new Date();
                        if (currentdate.before(dateExpiry)) {
                            statusTxt.setText("Active");
                        } else {
                            statusTxt.setText("Expired");
                        }
                    } catch (ParseException e) {
                        Log.e(TAG, e.toString());

                        statusTxt.setText("Active");
                    }
                } else {
                    statusTxt.setText("Active");
                }
            } else {
                statusTxt.setText("Active");
            }
        }
    }

    private void initViews() {
        // Kept for loadSubscriptions and for the tracking call in onResume, both of which run
        // after initViews.
        activityContext = this;
        if (useSampleData) {
            samplePackages = new ArrayList<MyAccountVO>();
            loadSampleData();
        }

        packageContainer = (LinearLayout) findViewById(R.id.ll_subscribed_package_item_group);
        viewAllButton = (TextView) findViewById(R.id.tv_view_all);
    }

    private void loadSubscriptions() {
        AppConfig.dataSource.loadScreen(activityContext, new SubscriptionCallback(this));
    }

    private void loadSampleData() {
        MyAccountVO pr = new MyAccountVO();
        pr.name = "Asian Pack";
        pr.price = "$9.90";
        pr.status = "Active";
        pr.expiryDate = "";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Kids Pack";
        pr.price = "$9.90";
        pr.status = "Active";
        pr.expiryDate = "";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Viu Premium";
        pr.price = "$4.90";
        pr.status = "Active";
        pr.expiryDate = "";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Mio Stadium";
        pr.price = "$59.90";
        pr.status = "Active";
        pr.expiryDate = "12/31/1999 11:59:00 PM";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Comedy Pack";
        pr.price = "$9.90";
        pr.status = "Cease";
        pr.expiryDate = "12/31/2999 11:59:00 PM";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Comedy Pack";
        pr.price = "$9.90";
        pr.status = "Cease";
        pr.expiryDate = "";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Comedy Pack";
        pr.price = "$9.90";
        pr.status = "Cease";
        pr.expiryDate = "12/31/1999 11:59:00 PM";
        samplePackages.add(pr);

        pr = new MyAccountVO();
        pr.name = "Comedy Pack";
        pr.price = "$9.90";
        pr.status = "Cease";
        pr.expiryDate = "12/31/1999 11:59:00 PM";
        samplePackages.add(pr);
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_tablet);
        initHeader();

        initViews();
        // Starts collapsed, so the toggle offers the expand action before any rows exist.
        updateViewAllToggle(false);
    }

    /**
     * Holder for sample rows. Because it is a private inner class, its private fields are still
     * readable from the enclosing activity.
     */
    private class MyAccountVO {
        private String name;
        private String price;
        private String status;
        private String expiryDate;
    }

    @Override
    protected void onResume() {
        super.onResume();

        setHeaderText("My Subscription", "");

        // Real mode fetches again on every resume; sample mode renders immediately, limited to
        // previewLimit rows.
        if (!useSampleData) {
            loadSubscriptions();
        } else {
            renderItems(previewLimit);
        }

        if (AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(activityContext, "My Subscriptions");
        }

        if (AppConfig.isNotificationEnabled) {
            ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuMySubscriptions, getSimpleActivityName());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        onViewsReady();
    }
}
