/*
 * Row click handler for DownloadListAdapter2. It starts playback of a downloaded item by its id
 * through CommonUtils. Then, if notifications are enabled, it logs a play event naming the item,
 * with the episode name appended after a space when present.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class DownloadCancelClickListener implements View.OnClickListener {

    final DownloadListAdapter2 owner;

    DownloadCancelClickListener(DownloadListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must carry its DownloadVO as its tag; a missing tag makes the item null
        // and the next call fails.
        DownloadVO item = (DownloadVO) view.getTag();
        CommonUtils.playDownloadedMovie(owner.activity, item.getItemId());
        if(AppConfig.isNotificationEnabled) {
            String itemName = item.getName();
            String episodeName = "";
            if (!TextUtils.isEmpty(item.getEpisodeName())){
                episodeName = item.getEpisodeName();
                itemName = itemName + " " + episodeName;
            }
            ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
            paramsBuilder.logEvent(ParamsBuilder.EventNames.menuMyDownloadsVideoPlay, SettingsEvents.createSettingsAssetBundle(itemName));
        }
    }
}
