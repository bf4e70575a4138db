/*
 * Shows every known package, split into active and inactive groups, with the category passed in
 * the intent as the header. On each resume, splitPackages compares AppConfig.packagesById against
 * AppConfig.subscribedPackages, and setupAdapter then builds a fresh PackageGroupAdapter over the
 * two lists. bindViews runs in onCreate, so the list view already exists when onResume attaches
 * the adapter.
 */
package com.fennofen.mioott.view.view.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.presenter.application.OttApplication;
import com.fennofen.mioott.util.ActivityHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.adapter.PackageGroupAdapter;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AcMySubscriptionDetailPhone extends AcBase {

    private String category;

    private List<PackageInfoVO> activePackages;
    private List<PackageInfoVO> inactivePackages;

    private ListView packageList;
    private PackageGroupAdapter packageAdapter;

    /**
     * Passed to PackageGroupAdapter; the constructor sets it to 2.
     */
    private final int adapterMode;

    public AcMySubscriptionDetailPhone() {
        this.adapterMode = 2;
    }

    //read intent for category from prev page
    private void readCategory() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The "key" extra is the category text shown as the header; with no extras the header
            // is left unset.
            this.category = bundle.getString("key");
            this.setHeaderText(this.category, "");
        }
    }

    //bind views
    private void bindViews() {
        this.packageList = (ListView) this.findViewById(R.id.lv_subscribed_package_list);
    }

    //show active and inactive packages as two groups
    private void setupAdapter() {
        // TreeMap sorts groups by key, so "500002" (active) comes before "500003" (inactive), and
        // an empty group is left out entirely.
        Map<String, List<PackageInfoVO>> packagesByCategory = new TreeMap<>();

        if (activePackages.size() != 0) {
            packagesByCategory.put("500002", activePackages);
        }

        if (inactivePackages.size() != 0) {
            packagesByCategory.put("500003", inactivePackages);
        }

        this.packageAdapter = new PackageGroupAdapter(this, packagesByCategory, this.adapterMode);
        this.packageList.setAdapter(this.packageAdapter);
    }

    //split packages into different lists
    private void splitPackages() {
        activePackages = new ArrayList<>();
        inactivePackages = new ArrayList<>();
        Date dateNow;

        // check if subscriptions to show
        if (!AppConfig.isUserLoggedIn() || AppConfig.subscribedPackages.size() == 0) {
            // When logged out or with no subscriptions, every package is inactive.
            inactivePackages = new ArrayList<>(AppConfig.packagesById.values());
        } else {

            for (String packageKey : AppConfig.packagesById.keySet()) {
                boolean isActive = false;

                PackageInfoVO packageVo = AppConfig.packagesById.get(packageKey);
                for (SubscribedPackageInfoVO subscribedVo : AppConfig.subscribedPackages) {   //for all subscribed

                    if (packageVo.getPackageId().equalsIgnoreCase(subscribedVo.getPackageId())) {

                        if (TextUtils.isEmpty(subscribedVo.getExpiryDate()) || "null".equals(subscribedVo.getExpiryDate())) { //if null dont care expiry is active
                            // The contains check keeps a package with several valid subscriptions
                            // from being added twice.
                            if (!activePackages.contains(packageVo)) { //avoid duplicates
                                activePackages.add(packageVo);
                                isActive = true;
                            }
                        } else if (!TextUtils.isEmpty(subscribedVo.getExpiryDate())) { //check if expiry is active
                            Date expiryDate = null;
                            try {
                                expiryDate = AppConfig.isoTimestampFormat.parse(subscribedVo.getExpiryDate());
                                dateNow = new Date();
                                if (dateNow.before(expiryDate) && !activePackages.contains(packageVo)) {
                                    activePackages.add(packageVo);
                                    isActive = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Each package lands in exactly one of the two lists.
                if (!isActive) { //no active subscription for this package
                    inactivePackages.add(packageVo);
                }
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if(!OttApplication.isDebug) {
            ActivityHelper.setupActivity(this);
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_subscription_phone);
        this.initHeader();
        this.readCategory();
        this.onDataLoaded();
        this.bindViews();  //init after onCreate
    }

    @Override
    protected void onResume() {
        super.onResume();
        splitPackages(); //manipulate screen following requirements
        setupAdapter();
        if(AppConfig.isAdsEnabled){
        AppConfig.session.trackScreen(context, "My Subscriptions");}
    }
}
