/*
 * Handles a tap on a channel row. It reads the ItemVO stored as the clicked view's tag and, when
 * notifications are enabled, logs an analytics event with the channel name. It then asks
 * AppConfig.dataSource for the stream through a StreamUrlCallback, and which of two data-source
 * calls it makes depends on whether the owner's controller reports isChrome().
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.CastEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;

class ChannelItemClickListener implements View.OnClickListener {

    final ChannelListAdapter owner;

    ChannelItemClickListener(ChannelListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // The tag is set by ChannelListAdapter.getView on each row's container, so this listener
        // must only be attached to that container.
        ItemVO item = (ItemVO) view.getTag();
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
            // A null channel name is logged as an empty string rather than skipped.
            String itemName = "";
            if (item.getItemName() != null)
                itemName = item.getItemName();
            paramsBuilder.logEvent(ParamsBuilder.EventNames.liveTvChannelBurger, CastEvents.createChannelBundle(itemName));
        }
        StreamUrlCallback callback = new StreamUrlCallback(this, item);
        if(owner.controller.isChrome())
            AppConfig.dataSource.updateMessageFlagged(owner.context, callback, item.getItemId(), item.getItemType(), false);
        else
            AppConfig.dataSource.hideMessageFlagged(owner.context, callback, item.getItemId(), item.getItemType(), false);
    }
}
