/*
 * Asks for confirmation to delete a downloaded item through DownloadManager.confirmDelete. The
 * success message passed along prefers the cached server text and otherwise uses a string
 * resource. Then, if notifications are enabled, it logs an event naming the item, with the episode
 * name after a space.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

class DownloadDeleteClickListener implements View.OnClickListener {

    final DownloadListAdapter2 owner;

    DownloadDeleteClickListener(DownloadListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        DownloadVO item = (DownloadVO) view.getTag();
        // Only a null cached entry selects the resource string; an empty cached text is still
        // passed on as the message.
        String deleteSuccessMsg = AppConfig.cachedNameMap.get("400204") != null ? AppConfig.cachedNameMap.get("400204") : owner.activity.getString(R.string.success_delete_downloaded);
        DownloadManager.confirmDelete(owner.activity, item.getItemId(), deleteSuccessMsg);
        if(AppConfig.isNotificationEnabled) {
            String itemName = item.getName();
            String episodeName = "";
            if (!TextUtils.isEmpty(item.getEpisodeName())){
                episodeName = item.getEpisodeName();
                itemName = itemName + " " + episodeName;
            }
            ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
            paramsBuilder.logEvent(ParamsBuilder.EventNames.menuMyDownloadsDownloadStop, SettingsEvents.createSettingsAssetBundle(itemName));
        }
    }
}
