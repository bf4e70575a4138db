/*
 * Opens a tapped series tile and, when AppConfig.isNotificationEnabled is set, first logs a
 * recommendations event that pairs the adapter's series title with the tapped item's name. The
 * event name comes from the ItemVO captured at construction, while the item opened comes from the
 * view's tag; TvSeriesAdapter sets both to the same object.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;

class TvSeriesClickListener implements View.OnClickListener {
    final TvSeriesAdapter adapter;
    final ItemVO item;
    TvSeriesClickListener(TvSeriesAdapter adapter, ItemVO item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Reads the plain tag that TvSeriesAdapter sets on the placeholder just before attaching
        // this listener.
        ItemVO itemVO = (ItemVO) v.getTag();

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.recommendations,
                    AssetEvents.createAssetPairBundle(adapter.series.getTitle(), item.getItemName()));
        }

        CommonUtils.openItem(adapter.context, itemVO);
    }
}
