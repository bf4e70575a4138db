/*
 * Handles a poster tap from WatchHistoryAdapter by reading the ItemVO stored under image_tag on
 * the tapped view. It then shows a new WatchHistoryPopup for that item with Gravity.CENTER and no
 * offset.
 */
package com.fennofen.mioott.view.adapter;

import android.view.Gravity;
import android.view.View;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.view.customview.WatchHistoryPopup;
import com.fennofen.play.R;

class ItemPopupClickListener implements View.OnClickListener {
    final WatchHistoryAdapter adapter;

    ItemPopupClickListener(WatchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ItemVO item = (ItemVO) view.getTag(R.id.image_tag);
        WatchHistoryPopup watchHistoryPopup = new WatchHistoryPopup(adapter.context, item);
        watchHistoryPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
