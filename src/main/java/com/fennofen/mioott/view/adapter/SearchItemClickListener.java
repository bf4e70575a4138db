/*
 * Click handler for search result posters. It reads the ItemVO stored under R.id.image_tag, logs
 * analytics when AppConfig.isNotificationEnabled is set, and then opens the item with the
 * adapter's context. The adapter supplies the search title and query that go into the
 * result-select event.
 */
package com.fennofen.mioott.view.adapter;

import android.os.Bundle;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SubscriptionEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.play.R;

class SearchItemClickListener implements View.OnClickListener{
    final SearchResultAdapter adapter;
    SearchItemClickListener(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // SearchResultAdapter sets this tag before attaching the listener; a view without it
        // yields null, and the getItemName and openItem calls below would then fail.
        ItemVO clickedItem = (ItemVO) v.getTag(R.id.image_tag);

        if (AppConfig.isNotificationEnabled) {
            Bundle bundle = SubscriptionEvents.createSearchBundle(adapter.title, adapter.query, clickedItem.getItemName());
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.searchResultSelect, bundle);
        }

        // A second event is logged only for items flagged as external apps, and it records whether
        // the user is subscribed to the item's packages.
        if(AppConfig.isNotificationEnabled && clickedItem.getIsExternalApp()){
            Boolean isSubscribed = CommonUtils.isSubscribedTo(clickedItem.getPackages());
            String menuKey = SubscriptionEvents.MenuKeys.search;
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.thirdPartyApp,
                    SubscriptionEvents.createThirdPartyBundle(menuKey, isSubscribed, clickedItem.getItemName()));
        }

        CommonUtils.openItem(adapter.context, clickedItem);
    }
}
