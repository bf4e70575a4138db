/*
 * Handles a tap on a home banner page by opening the bound item with CommonUtils.openItem, using
 * the owning BannerPagerAdapter's context. It then logs a homeBanner analytics event keyed by the
 * item id, but only when AppConfig.isNotificationEnabled is set.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.BannerEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;

class BannerClickListener implements View.OnClickListener {

    /**
     * The adapter is kept only for its context; BannerPagerAdapter.instantiateItem creates one
     * listener for each banner page.
     */
    final BannerPagerAdapter adapter;
    final ItemVO item;

    BannerClickListener(BannerPagerAdapter adapter, ItemVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openItem(adapter.context, item);
        if(AppConfig.isNotificationEnabled){
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.homeBanner,
                    BannerEvents.createBannerBundle(item.getItemId()));
        }
    }

}
