/*
 * Opens the ItemVO that MovieAdapter stored as the clicked cell's tag. When notifications are
 * enabled, it first logs a recommendation event pairing the adapter's selected movie title with
 * the item name.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class MovieClickListener implements View.OnClickListener {
    final MovieAdapter adapter;

    MovieClickListener(MovieAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Relies on the tag set in MovieAdapter's onBindViewHolder; when notifications are on,
        // selectedMovie must be non-null.
        ItemVO item = (ItemVO) view.getTag();
        if ( AppConfig.isNotificationEnabled ) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.recommendations, AssetEvents.createAssetPairBundle(this.adapter.selectedMovie.getTitle(), item.getItemName()));
        }
        CommonUtils.openItem(this.adapter.context, item);
    }
}
