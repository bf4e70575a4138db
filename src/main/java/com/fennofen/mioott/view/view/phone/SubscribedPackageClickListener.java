/*
 * Opens the subscribed package whose id matches the clicked view's tag. When notifications are
 * enabled, each match logs a details event plus a pack-page or third-party event. The match is
 * then turned into an ItemVO and passed to CommonUtils.openItem.
 */
package com.fennofen.mioott.view.view.phone;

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

class SubscribedPackageClickListener implements View.OnClickListener {
    final com.fennofen.mioott.view.view.phone.AcMyAccountPhone phone;

     SubscribedPackageClickListener( com.fennofen.mioott.view.view.phone.AcMyAccountPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String and subscriptions must be non-null; with no break, every
        // case-insensitive id match is opened, and no match does nothing.
        for (SubscribedPackageInfoVO vo : phone.subscriptions) {
            if (vo.getPackageId().equalsIgnoreCase((String) v.getTag())) {
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMySubscriptionsDetails, SettingsEvents.createPackBundle(vo.getTitle()));
                    // A flag of "false" logs the pack detail page event and "true" logs the
                    // third-party event; empty or other values log neither.
                    if (!TextUtils.isEmpty(vo.getIsExternalApp())) {
                        if (vo.getIsExternalApp().equalsIgnoreCase("false")) {
                            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packDetailPage, PackEvents.createPackNameBundle(ParamsBuilder.normalizeKey(vo.getTitle()), PackEvents.MySubscriptionsKeys.menuMySubscriptions));
                        } else if (vo.getIsExternalApp().equalsIgnoreCase("true")) {
                            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.thirdPartyApp, SubscriptionEvents.createThirdPartyBundle(SubscriptionEvents.MenuKeys.menuMySubscriptions, true, vo.getTitle()));
                        }
                    }
                }
                // The item copies the subscription's id, type, grouping, external-app flag,
                // vendor, and the launch and store URLs for phone and tablet.
                ItemVO itemVO = new ItemVO();
                itemVO.setItemId(vo.getPackageId());
                itemVO.setItemType(vo.getItemType());
                itemVO.setPackageGroupByGenre(vo.getPackageGroupBy());
                itemVO.setIsExternalApp(Boolean.valueOf(vo.getExternalApp()));
                itemVO.setVendorCode(vo.getVendorCode());
                itemVO.setAndroidLaunchURL(vo.getAndroidLaunchURL());
                itemVO.setAndroidPlayStoreURL(vo.getAndroidPlayStoreURL());
                itemVO.setAndroidTabLaunchURL(vo.getAndroidTabLaunchURL());
                itemVO.setAndroidTabPlayStoreURL(vo.getAndroidTabPlayStoreURL());
                // The package id is split on literal "|" characters: "A|B" becomes ["A", "B"], and
                // an id without one becomes a one-element list.
                String[] packageIds = vo.getPackageId().split("\\|");
                itemVO.setPackages(new ArrayList<String>(Arrays.asList(packageIds)));
                CommonUtils.openItem(phone.context, itemVO);
            }
        }
    }
}
