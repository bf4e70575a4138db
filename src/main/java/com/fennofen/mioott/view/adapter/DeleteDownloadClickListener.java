/*
 * Asks the user to confirm deleting a downloaded item through DownloadManager.confirmDelete. When
 * AppConfig.isNotificationEnabled is set, it then logs a menuMyDownloadsDownloadStop event. The
 * clicked view's tag must be the row's DownloadVO; a missing or differently typed tag fails the
 * cast.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.play.R;

class DeleteDownloadClickListener implements View.OnClickListener {

    final DownloadListAdapter holder;

    DeleteDownloadClickListener(DownloadListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        DownloadVO downloadedVO = (DownloadVO) view.getTag();
        final String itemId = downloadedVO.getItemId();
        // The message passed along is the cached text under key 400204 when present, otherwise the
        // local success_delete_downloaded string.
        DownloadManager.confirmDelete(holder.activity, itemId,
                AppConfig.cachedNameMap.get("400204") != null ? AppConfig.cachedNameMap.get("400204") : holder.activity.getString(R.string.success_delete_downloaded));
        // The label starts as the name and gets the episode name after a space only when that name
        // is non-empty.
        String eventName = downloadedVO.getName();
        if (AppConfig.isNotificationEnabled){
            if (!TextUtils.isEmpty(downloadedVO.getEpisodeName()))
                eventName = eventName + " " + downloadedVO.getEpisodeName();
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMyDownloadsDownloadStop,
                    SettingsEvents.createSettingsAssetBundle(eventName));
        }
    }
}
