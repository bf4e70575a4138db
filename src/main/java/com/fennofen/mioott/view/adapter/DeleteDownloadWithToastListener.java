/*
 * Requests deletion of a downloaded video via DownloadManager.confirmDelete. It passes the cached
 * text under key 400203, or the success_delete_downloaded string if that is absent. When
 * AppConfig.isNotificationEnabled is set, it then logs a menuMyDownloadsVideoTrash event.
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

class DeleteDownloadWithToastListener implements View.OnClickListener {

    final DownloadListAdapter holder;

    DeleteDownloadWithToastListener(DownloadListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        // The clicked view's tag must be a DownloadVO; its item id is what confirmDelete receives.
        final DownloadVO downloadedVO = (DownloadVO) view.getTag();
        final String itemId = downloadedVO.getItemId();
        DownloadManager.confirmDelete(holder.activity, itemId,
                AppConfig.cachedNameMap.get("400203") != null ? AppConfig.cachedNameMap.get("400203") : holder.activity.getString(R.string.success_delete_downloaded));
        if (AppConfig.isNotificationEnabled){
            // The event label is the download name, plus a space and the episode name when one is
            // present.
            String eventName = downloadedVO.getName();
            if (!TextUtils.isEmpty(downloadedVO.getEpisodeName()))
                eventName = eventName + " " + downloadedVO.getEpisodeName();
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMyDownloadsVideoTrash,
                    SettingsEvents.createSettingsAssetBundle(eventName));
        }
    }
}
