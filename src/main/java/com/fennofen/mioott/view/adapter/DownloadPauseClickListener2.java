/*
 * Resumes a download from its row button. It switches the button's icon to the pause image and
 * sets the item's status to downloading before handing the item to DownloadManager.resumeDownload.
 * When notifications are enabled, it logs a resume event; the name joins item and episode names
 * directly, with no space between them.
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

class DownloadPauseClickListener2 implements View.OnClickListener {

    final DownloadListAdapter2 owner;

    DownloadPauseClickListener2(DownloadListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ((ImageView) view).setImageResource(R.drawable.btn_pause);
        // The clicked view must be an ImageView tagged with its DownloadVO, and the status is
        // changed on that tagged object before resumeDownload receives it.
        DownloadVO item = (DownloadVO) view.getTag();
        // 2: downloading
        item.setDownloadStatus(2);
        DownloadManager.resumeDownload(owner.activity, item.getItemId(), item);
        if(AppConfig.isNotificationEnabled) {
            String itemName = item.getName();
            String episodeName = "";
            if (!TextUtils.isEmpty(item.getEpisodeName())){
                episodeName = item.getEpisodeName();
                itemName = itemName + episodeName;
            }
            ParamsBuilder paramsBuilder = ParamsBuilder.getInstance();
            paramsBuilder.logEvent(ParamsBuilder.EventNames.menuMyDownloadsDownloadResume, SettingsEvents.createSettingsAssetBundle(itemName));
        }
    }
}
