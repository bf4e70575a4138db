/*
 * Splits the catalog in AppConfig.packagesById into packages the user holds an unexpired
 * subscription for and all others, then shows both groups through a PackageGroupAdapter. onCreate
 * only sets up the header from the key extra and binds the views. onResume recomputes both lists
 * and builds a new adapter each time, so loadPackages must run before setupAdapter, which reads
 * the lists it creates.
 */
package com.fennofen.mioott.view.view.tablet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.view.adapter.PackageGroupAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AcMySubscriptionDetailTablet extends AcBase {
    private List<PackageInfoVO> activePackages;
    private List<PackageInfoVO> otherPackages;

    private final int maxItems = 5;

    private PackageGroupAdapter packageAdapter;
    private ListView packageList;

    private TextView titleText;
    private String title;

    /**
     * Without extras, title stays null and no header text is set here.
     */
    private void readIntentExtras() {
        if (getIntent().getExtras() != null) {
            Bundle bundle;
            bundle = getIntent().getExtras();
            title = bundle.getString("key");
            setHeaderText(title, "");
        }
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.txt_my_subscription);
        packageList = (ListView) findViewById(R.id.lv_subscribed_package_list);
    }

    private void setupAdapter() {
        // A TreeMap orders groups by key, so the active group under 500002 always comes before the
        // other group under 500003. Empty lists get no entry, so the adapter can receive an empty
        // map.
        Map<String, List<PackageInfoVO>> packageMap = new TreeMap<>();

        if (activePackages.size() != 0) {
            packageMap.put("500002", activePackages);
        }
        if (otherPackages.size() != 0) {
            packageMap.put("500003", otherPackages);
        }

        packageAdapter = new PackageGroupAdapter(this, packageMap, maxItems);
        packageList.setAdapter(packageAdapter);
    }

    /**
     * Each catalog package is compared with every subscription by package id, ignoring case. A
     * match is active when its expiry is empty, the text "null", or a parsable date still in the
     * future. For example, a matched subscription expiring tomorrow moves the package to
     * activePackages, while one that expired yesterday leaves it in otherPackages.
     */
    private void loadPackages() {
        activePackages = new ArrayList<PackageInfoVO>();
        otherPackages = new ArrayList<PackageInfoVO>();

        // Logged-out users, and users with no subscriptions, get the whole catalog as other
        // packages.
        if (AppConfig.isUserLoggedIn() && AppConfig.subscribedPackages.size() != 0) {
            Set<String> keys = AppConfig.packagesById.keySet();

            Iterator it = keys.iterator();

            while (it.hasNext()) {
                boolean subscribed = false;
                String key = (String) it.next();
                PackageInfoVO packageInfoVO = AppConfig.packagesById.get(key);

                for (SubscribedPackageInfoVO subscriptionInfoVO : AppConfig.subscribedPackages) {

                    if (packageInfoVO.getPackageId().equalsIgnoreCase(subscriptionInfoVO.getPackageId())) {

                        if ((TextUtils.isEmpty(subscriptionInfoVO.getExpiryDate()) || "null".equals(subscriptionInfoVO.getExpiryDate())) &&
                                activePackages.contains(packageInfoVO) == false) {
                            activePackages.add(packageInfoVO);
                            subscribed = true;
                            continue;
                        }

                        if (!TextUtils.isEmpty(subscriptionInfoVO.getExpiryDate())) {
                            try {
                                Date dateExpiry = AppConfig.isoTimestampFormat.parse(subscriptionInfoVO.getExpiryDate());

                                Date currentdate = new Date();
                                if (currentdate.before(dateExpiry) &&
                                        activePackages.contains(packageInfoVO) == false) {
                                    activePackages.add(packageInfoVO);
                                    subscribed = true;
                                    continue;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                    }
                }
                // if not in active packages, then add to the other packages
                if (subscribed == false) {
                    otherPackages.add(packageInfoVO);
                }
            }
        } else {
            // The ArrayList constructor copies the map's values, so later changes to the map do
            // not change this list.
            otherPackages = new ArrayList<PackageInfoVO>(AppConfig.packagesById.values());
        }
    }

    @Override
    protected void onCreate(Bundle inState) {
        if (!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(inState);
        setContentView(R.layout.activity_my_subscription_tablet);
        initHeader();
        readIntentExtras();
        onDataLoaded();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadPackages();
        setupAdapter();

        if (AppConfig.isAdsEnabled) {
            AppConfig.session.trackScreen(context, "My Subscriptions");
        }
    }

}
