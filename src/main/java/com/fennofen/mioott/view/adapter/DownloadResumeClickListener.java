/*
 * Pauses a download from its row button. It switches the icon to the play image, sets the item's
 * status to paused and reports the item to DownloadManager.markFailed. When notifications are
 * enabled, it then logs a pause event naming the item and its episode.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

class DownloadResumeClickListener implements View.OnClickListener {

    final DownloadListAdapter2 owner;

    DownloadResumeClickListener(DownloadListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((ImageView) view).setImageResource(R.drawable.btn_play);
        // Status 3 is the value DownloadListAdapter treats as paused, so the next bind of this row
        // shows the resume state.
        DownloadVO item = (DownloadVO) view.getTag();
        // 3: paused
        item.setDownloadStatus(3);
        DownloadManager.markFailed(owner.activity, item.getItemId());
        if(AppConfig.isNotificationEnabled) {
            String itemName = item.getName();
            String episodeName = "";
            if (!TextUtils.isEmpty(item.getEpisodeName())){
                episodeName = item.getEpisodeName();
                itemName = itemName + " " + episodeName;
            }
            ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
            paramsBuilder.logEvent(ParamsBuilder.EventNames.menuMyDownloadsDownloadPause, SettingsEvents.createSettingsAssetBundle(itemName));
        }
    }
}
