/*
 * Handles a tap on a download row's status icon by switching it to the play image, setting the
 * tagged DownloadVO to status 3 and telling DownloadManager to mark that item failed. With
 * AppConfig's notification flag on, it logs a pause event whose label is the title plus, when
 * present, a space and the episode name.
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

class DownloadPlayClickListener implements View.OnClickListener
{
    final DownloadListAdapter owner;

    DownloadPlayClickListener(DownloadListAdapter owner) {this.owner = owner;}

    @Override
    public void onClick(View view)
    {
        ((ImageView) view).setImageResource(R.drawable.btn_play);
        // The view's plain tag must be the row's DownloadVO.
        DownloadVO downloadVO = (DownloadVO) view.getTag();
        downloadVO.setDownloadStatus(3);
        DownloadManager.markFailed(owner.activity, downloadVO.getItemId());

        if(AppConfig.isNotificationEnabled) {
            String itemTitle = downloadVO.getName();
            String episodeName = downloadVO.getEpisodeName();
            String searchString = itemTitle;
            if (!TextUtils.isEmpty(episodeName)){
                // For "Show" and "Ep1" the label becomes "Show Ep1"; an empty or null episode name
                // leaves the title alone.
                searchString += " " + episodeName;
            }
            Bundle bundle = SettingsEvents.createSettingsAssetBundle(searchString);
            ParamsBuilder.getInstance().logEvent(EventNames.menuMyDownloadsDownloadPause, bundle);
        }
    }
}
