/*
 * Handles taps on item views for a GenreItemAdapter: it reads the ItemVO from the tapped view's
 * tag, reports the click through the adapter when notifications are on, then asks CommonUtils to
 * open the item after login.
 */
package com.fennofen.mioott.view.adapter;

import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ItemVO;

class ItemClickListener implements View.OnClickListener {
    final GenreItemAdapter adapter;

    ItemClickListener(GenreItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ItemVO item = (ItemVO) view.getTag();
        if (AppConfig.isNotificationEnabled) {
            adapter.trackItemClick(item);
        }
        CommonUtils.openItemAfterLogin(new ItemLoginCallback(this, item), adapter.context, item);
    }
}
