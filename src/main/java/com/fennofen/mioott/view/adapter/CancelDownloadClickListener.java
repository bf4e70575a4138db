/*
 * Starts playback of an already downloaded video when its row is tapped, through
 * CommonUtils.playDownloadedMovie. If AppConfig.isNotificationEnabled is set, it also logs a
 * menuMyDownloadsVideoPlay event. The event label is the download's name, with the episode name
 * added after a space when one exists; for example "Show" and "Ep 2" give "Show Ep 2".
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.DownloadVO;

/**
 * Click on a download row. The view tag must be the DownloadVO, and its item id is passed to
 * CommonUtils.playDownloadedMovie.
 */
class CancelDownloadClickListener implements View.OnClickListener {

    /**
     * Owning adapter; only its activity is used, as the context for playback.
     */
    final DownloadListAdapter holder;

    CancelDownloadClickListener(DownloadListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        DownloadVO downloadedVO = (DownloadVO) view.getTag();
        final String itemId = downloadedVO.getItemId();
        CommonUtils.playDownloadedMovie(holder.activity, itemId);
        if (AppConfig.isNotificationEnabled){
            String eventName = downloadedVO.getName();
            if (!TextUtils.isEmpty(downloadedVO.getEpisodeName()))
                eventName = eventName + " " + downloadedVO.getEpisodeName();
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuMyDownloadsVideoPlay,
                    SettingsEvents.createSettingsAssetBundle(eventName));
        }
    }
}
