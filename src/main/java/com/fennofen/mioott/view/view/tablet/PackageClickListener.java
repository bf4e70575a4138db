/*
 * Opens a subscribed package when its row is clicked. The clicked view's tag holds a package id,
 * which is matched case-insensitively against owner.subscribedPackages. For each match it may log
 * analytics events, builds an ItemVO from the package's fields, and passes it to
 * CommonUtils.openItem.
 */
package com.fennofen.mioott.view.view.tablet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

class PackageClickListener implements View.OnClickListener {

    final AcMyAccountTablet owner;

    PackageClickListener(AcMyAccountTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The loop keeps going after a match, so every package whose id equals the tag is logged
        // and opened.
        for (SubscribedPackageInfoVO p : owner.subscribedPackages) {
            // The tag is cast to String and compared ignoring case, so rows must carry the package
            // id string as their tag.
            if (p.getPackageId().equalsIgnoreCase((String) v.getTag())) {
                // External analytics tracking
                if (AppConfig.isNotificationEnabled) {
                    Bundle bundle = SettingsEvents.createPackBundle(p.getTitle());
                    ParamsBuilder.getInstance().logEvent(
                            ParamsBuilder.EventNames.menuMySubscriptionsDetails, bundle);

                    // A third event is logged only when isExternalApp reads "false" or "true",
                    // case ignored. An empty value or any other text logs only the details event.
                    if (!TextUtils.isEmpty(p.getIsExternalApp())) {
                        if (p.getIsExternalApp().equalsIgnoreCase("false")) {
                            bundle = PackEvents.createPackNameBundle(
                                    ParamsBuilder.normalizeKey(p.getTitle()),
                                    PackEvents.MySubscriptionsKeys.menuMySubscriptions);
                            ParamsBuilder.getInstance().logEvent(
                                    ParamsBuilder.EventNames.packDetailPage, bundle);
                        } else if (p.getIsExternalApp().equalsIgnoreCase("true")) {
                            bundle = SubscriptionEvents.createThirdPartyBundle(
                                    SubscriptionEvents.MenuKeys.menuMySubscriptions,
                                    true, p.getTitle());
                            ParamsBuilder.getInstance().logEvent(
                                    ParamsBuilder.EventNames.thirdPartyApp, bundle);
                        }
                    }
                }

                // Open content
                ItemVO vo = new ItemVO();
                vo.setItemId(p.getPackageId());
                vo.setItemType(p.getItemType());
                vo.setPackageGroupByGenre(p.getPackageGroupBy());
                vo.setIsExternalApp(Boolean.valueOf(p.getExternalApp()));
                vo.setVendorCode(p.getVendorCode());
                vo.setAndroidLaunchURL(p.getAndroidLaunchURL());
                vo.setAndroidPlayStoreURL(p.getAndroidPlayStoreURL());
                vo.setAndroidTabLaunchURL(p.getAndroidTabLaunchURL());
                vo.setAndroidTabPlayStoreURL(p.getAndroidTabPlayStoreURL());

                // The split uses a regex for a literal '|', so the id "A|B" becomes the list [A,
                // B] and an id without '|' gives a one-element list.
                String[] packageArr = p.getPackageId().split("\\|");
                vo.setPackages(new ArrayList<String>(Arrays.asList(packageArr)));

                CommonUtils.openItem(owner.context, vo);
            }
        }
    }
}
