/*
 * Handles a tap on a download row's status icon by switching the icon to the pause image, setting
 * the tagged DownloadVO to status 2 and asking DownloadManager to resume its download through the
 * owning adapter's activity. When AppConfig's notification flag is on, it also logs a resume event
 * labelled with the item's title.
 */
package com.fennofen.mioott.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.ParamsBuilder.EventNames;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.play.R;

class DownloadPauseClickListener implements View.OnClickListener
{

    final DownloadListAdapter owner;

    DownloadPauseClickListener(DownloadListAdapter owner) {this.owner = owner;}

    @Override
    public void onClick(View view)
    {

        ((ImageView) view).setImageResource(R.drawable.btn_pause);
        // The tapped view must carry its DownloadVO as its plain tag; a missing tag fails on the
        // next line and a differently typed one fails here.
        DownloadVO downloadVO = (DownloadVO) view.getTag();
        // Status 2 is the value SeriesSelectionAdapter treats as a download already in progress.
        downloadVO.setDownloadStatus(2);
        DownloadManager.resumeDownload(owner.activity, downloadVO.getItemId(), downloadVO);

        if(AppConfig.isNotificationEnabled) {
            String itemTitle = downloadVO.getName();
            String episodeName = downloadVO.getEpisodeName();
            String searchString = itemTitle;
            if (!TextUtils.isEmpty(episodeName)){
                // The episode name is appended with no separator, so "Show" and "Ep1" give
                // "ShowEp1".
                searchString += episodeName;
            }
            Bundle bundle = SettingsEvents.createSettingsAssetBundle(searchString);
            ParamsBuilder.getInstance().logEvent(EventNames.menuMyDownloadsDownloadResume, bundle);
        }
    }
}
