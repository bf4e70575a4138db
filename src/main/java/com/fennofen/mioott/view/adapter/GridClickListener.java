/*
 * Opens the ItemVO held in the clicked view's tag. When notifications are enabled, it first logs a
 * recommendation event pairing the adapter's selected movie title with the item's name.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class GridClickListener implements View.OnClickListener {
    final MovieAdapter2 adapter;

    GridClickListener(MovieAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must already hold an ItemVO when the click arrives.
        ItemVO item = (ItemVO) view.getTag();
        if ( AppConfig.isNotificationEnabled ) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.recommendations, AssetEvents.createAssetPairBundle(this.adapter.selectedMovie.getTitle(), item.getItemName()));
        }
        CommonUtils.openItem(this.adapter.context, item);
    }
}
