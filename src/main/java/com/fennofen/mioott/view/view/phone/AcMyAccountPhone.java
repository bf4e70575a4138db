/*
 * Lists the user's subscribed packages, each with an Active or Expired status. In the default mode
 * (expanded false), onResume calls fetchSubscriptions, which hands loading to AppConfig.dataSource
 * with a MyAccountSubscriptionCallback bound to this activity. Rows come from the subscriptions
 * list through showItems, and each row is tagged with its package id and wired to
 * itemClickListener. When expanded is true, initViews fills items with built-in sample entries and
 * onResume shows them directly. The View All / View Less link gets its text and listener from
 * setExpanded, while showItems decides whether it is visible by comparing the row count with
 * previewLimit.
 */
package com.fennofen.mioott.view.view.phone;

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
import com.fennofen.mioott.model.MenuVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AcMyAccountPhone extends AcBase {

    private static final String TAG = AcMyAccountPhone.class.getSimpleName();
    /**
     * Set to this activity in initViews; it is the context for loading subscriptions and for
     * session tracking.
     */
    Context context2;
    private LinearLayout subscriptionContainer;
    private TextView viewAllText;
    /**
     * Sample rows, created only when expanded is true at initViews time; otherwise this stays
     * null.
     */
    List<SubscriptionItem> items;
    /**
     * Rows for the default mode. It starts empty, so showItems can check its size before any fetch
     * result arrives.
     */
    List<SubscribedPackageInfoVO> subscriptions = new ArrayList<>();
    /**
     * The row being built. showItems assigns it before each bindItem call, and bindItem reads it
     * instead of taking the view as a parameter.
     */
    private View itemView;
    /**
     * Chooses the data source: true uses items, false uses subscriptions. setExpanded does not
     * change it.
     */
    boolean expanded = false;
    /**
     * The View All link shows only when there are more rows than this; it is also the count
     * onResume passes in expanded mode.
     */
    int previewLimit = 10;
    /**
     * Installed on the link by setExpanded(false).
     */
    private View.OnClickListener viewAllListener = new MyAccountClickListener(this);
    /**
     * Installed on the link by setExpanded(true).
     */
    private View.OnClickListener viewLessListener = new MyAccountRefreshClickListener(this);
    private View.OnClickListener itemClickListener = new SubscribedPackageClickListener(this);

    //method to show subscribed packages with cease/active with date
    void showItems(int count) {
        // Clearing first stops repeated calls, such as on each resume, from stacking duplicate
        // rows.
        subscriptionContainer.removeAllViews();

        //expanded mode, show all
        if (expanded) {
            if (items != null && items.size() <= previewLimit) {
                viewAllText.setVisibility(View.GONE);
            } else if (items != null && items.size() > previewLimit) {
                viewAllText.setVisibility(View.VISIBLE);
            }
            // Relies on items having been created in initViews, which happens whenever expanded is
            // true.
            if (items.size() <= count) {
                count = items.size();
            }
            for (int i = 0; i < count; i++) {
                // Inflated with a null parent, so the row root's layout_* attributes from XML are
                // not resolved against the container.
                itemView = LayoutInflater.from(this).inflate(R.layout.my_transactions_item, null);
                bindItem(i);
                subscriptionContainer.addView(itemView);
            }

            //non expanded mode, show items as preview limit
        } else if (!expanded) {
            if (subscriptions.size() > 0) {
                if (subscriptions.size() <= previewLimit) {
                    viewAllText.setVisibility(View.GONE);
                } else if (subscriptions.size() > previewLimit) {
                    viewAllText.setVisibility(View.VISIBLE);
                }
                if (subscriptions.size() <= count) {
                    count = subscriptions.size();
                }
                for (int i = 0; i < count; i++) {
                    itemView = LayoutInflater.from(this).inflate(R.layout.my_transactions_item, null);

                    bindItem(i);
                    // Only default-mode rows get this listener. The tag set in bindItem carries
                    // the package id for the clicked row.
                    itemView.setOnClickListener(itemClickListener);

                    subscriptionContainer.addView(itemView);
                }
            } else {
                // With no subscriptions the container stays empty and the link is hidden.
                viewAllText.setVisibility(View.GONE);
            }
        }
    }

    //method called for btn text changes
    void setExpanded(boolean expanded) {
        viewAllText.setText(expanded ? "View Less" : "View All");
        viewAllText.setOnClickListener(expanded ? viewLessListener : viewAllListener);
    }

    //method to dump subscription vos into controls
    private void bindItem(int index) {

        TextView titleText = itemView.findViewById(R.id.tv_bundle_package);
        ImageView posterImage = itemView.findViewById(R.id.iv_package_poster);
        TextView statusText = itemView.findViewById(R.id.tv_status);

        if (expanded) { //if expanded mode, hardcoded previews
            SubscriptionItem item = items.get(index);
            titleText.setText(item.title);

            if (!TextUtils.isEmpty(item.expiryDate)) {
                Date expirydate;
                try {
                    // Parsed with AppConfig.isoTimestampFormat; text that doesn't match throws
                    // ParseException, which the catch below turns into Active.
                    expirydate = AppConfig.isoTimestampFormat.parse(item.expiryDate);

                    // At exactly the expiry instant this branch shows Active, because the time is
                    // not after it. The default-mode branch shows Expired at that same instant.
                    if (new Date().after(expirydate)) {
                        statusText.setText("Expired");  //show cease/active with date
                    } else {
                        statusText.setText("Active");
                    }
                } catch (ParseException e) {
                    Log.e(TAG, e.toString());
                    statusText.setText("Active");
                }
            } else {
                statusText.setText("Active");
            }
        } else if (!expanded) { //regular mode, list from web
            SubscribedPackageInfoVO item = subscriptions.get(index);
            // The package id is kept on the row so the click listener can tell which package was
            // tapped.
            itemView.setTag(item.getPackageId());
            titleText.setText(item.getTitle());

            // The image load is skipped when CommonUtils.isContextAlive reports the activity is
            // gone.
            if (CommonUtils.isContextAlive(this)) {
                // Glide loads the icon asynchronously into the row's poster view.
                com.bumptech.glide.Glide.with(context).load(item.getPackageIcon()).into(posterImage); //lazy load img
            }
            if (!TextUtils.isEmpty(item.getExpiryDate()) && item.getExpiryDate() != "null") {
                Date expirydate;
                try {
                    expirydate = AppConfig.isoTimestampFormat.parse(item.getExpiryDate());

                    if (new Date().before(expirydate)) {
                        statusText.setText("Active"); //show cease/active with date
                    } else {
                        statusText.setText("Expired");
                    }
                } catch (ParseException e) {
                    Log.e(TAG, e.toString());
                    statusText.setText("Active");
                }
            } else {
                statusText.setText("Active");
            }
        }

    }

    //update from cache
    private String getMenuTitle() {
        if (hasMenuTitle()) {
            return AppConfig.menuCacheById.get("101").getMenuName();
        } else {
            return "";
        }
    }

    //method to init objects on expanded mode
    private void initViews() {
        context2 = this;

        if (expanded) {
            items = new ArrayList<>();
            loadSampleItems();
        }

        subscriptionContainer = (LinearLayout) findViewById(R.id.ll_subscribed_package_item_group);
        viewAllText = (TextView) findViewById(R.id.tv_view_all);
    }

    //update from cache
    private boolean hasMenuTitle() {
        HashMap<String, MenuVO> menuCache = AppConfig.menuCacheById;
        // Checks the map, the entry and its name in turn, so getMenuTitle can dereference them
        // without further null checks.
        return menuCache != null && menuCache.get("101") != null && AppConfig.menuCacheById.get("101").getMenuName() != null;
    }

    //fetch user subscriptions
    private void fetchSubscriptions() {
        // Uses context2, so initViews must have run first.
        AppConfig.dataSource.loadScreen(context2, new MyAccountSubscriptionCallback(this));

    }

    //sample data for expanded mode
    private void loadSampleItems() {
        SubscriptionItem subscriptionItem1 = new SubscriptionItem();
        subscriptionItem1.title = "Asian Pack";
        subscriptionItem1.price = "$9.90";
        subscriptionItem1.status = "Active";
        subscriptionItem1.expiryDate = "";
        items.add(subscriptionItem1);

        SubscriptionItem subscriptionItem2 = new SubscriptionItem();
        subscriptionItem2.title = "Kids Pack";
        subscriptionItem2.price = "$9.90";
        subscriptionItem2.status = "Active";
        subscriptionItem2.expiryDate = "";
        items.add(subscriptionItem2);

        SubscriptionItem subscriptionItem3 = new SubscriptionItem();
        subscriptionItem3.title = "Viu Premium";
        subscriptionItem3.price = "$4.90";
        subscriptionItem3.status = "Active";
        subscriptionItem3.expiryDate = "";
        items.add(subscriptionItem3);

        SubscriptionItem subscriptionItem4 = new SubscriptionItem();
        subscriptionItem4.title = "Mio Stadium";
        subscriptionItem4.price = "$59.90";
        subscriptionItem4.status = "Active";
        subscriptionItem4.expiryDate = "12/31/1999 11:59:00 PM";
        items.add(subscriptionItem4);

        SubscriptionItem subscriptionItem5 = new SubscriptionItem();
        subscriptionItem5.title = "Comedy Pack";
        subscriptionItem5.price = "$9.90";
        subscriptionItem5.status = "Cease";
        subscriptionItem5.expiryDate = "12/31/2999 11:59:00 PM";
        items.add(subscriptionItem5);

        SubscriptionItem subscriptionItem6 = new SubscriptionItem();
        subscriptionItem6.title = "Comedy Pack";
        subscriptionItem6.price = "$9.90";
        subscriptionItem6.status = "Cease";
        subscriptionItem6.expiryDate = "";
        items.add(subscriptionItem6);

        SubscriptionItem subscriptionItem7 = new SubscriptionItem();
        subscriptionItem7.title = "Comedy Pack";
        subscriptionItem7.price = "$9.90";
        subscriptionItem7.status = "Cease";
        subscriptionItem7.expiryDate = "12/31/1999 11:59:00 PM";
        items.add(subscriptionItem7);

        SubscriptionItem subscriptionItem8 = new SubscriptionItem();
        subscriptionItem8.title = "Comedy Pack";
        subscriptionItem8.price = "$9.90";
        subscriptionItem8.status = "Cease";
        subscriptionItem8.expiryDate = "12/31/1999 11:59:00 PM";
        items.add(subscriptionItem8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_phone);
        initHeader(); //init top header
        initViews(); //init views objs
        // Sets the link to View All; no rows appear until onResume.
        setExpanded(false); //show view all btn
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed from the menu cache on every resume.
        setHeaderText(getMenuTitle(), ""); //get from cache update header text
        if(AppConfig.isNotificationEnabled){
           ScreenTracker.getInstance().logScreenView(this, ScreenTracker.MenuEvents.menuMySubscriptions, getSimpleActivityName());} //track screen view
        // The default mode refetches on every resume, while expanded mode redraws the sample rows,
        // capped at previewLimit.
        if (!expanded) {
            fetchSubscriptions();
        } else {
            showItems(previewLimit); //manipulate objects
        }
        if(AppConfig.isAdsEnabled){
        AppConfig.session.trackScreen(context2, "My Subscriptions");}
    }

    @Override
    protected void onStop() {
        super.onStop();
        onViewsReady();
    }

    /**
     * Holder for sample rows; the outer class reads and writes its fields directly.
     */
    private class SubscriptionItem {
        private String title;
        private String price;
        private String status;
        private String expiryDate;
    }
}
