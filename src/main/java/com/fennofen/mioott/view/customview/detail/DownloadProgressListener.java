/*
 * Reports the progress of one episode download to the kids detail view reached through the parent
 * callback. Start shows a toast and swaps the download button to an animated drawable. Failure and
 * success stop that animation and set the idle or completed icon, and success also records the
 * episode as downloaded.
 */
package com.fennofen.mioott.view.customview.detail;

import android.graphics.drawable.AnimationDrawable;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

class DownloadProgressListener implements DownloadManager.DownloadCallback {
    final DownloadSuccessCallback parent;

    DownloadProgressListener(DownloadSuccessCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        // A cached name string, when present, replaces the default text.
        Toast.makeText(parent.owner.activity,
                AppConfig.cachedNameMap.get("400101") != null ?
                        AppConfig.cachedNameMap.get("400101")
                        : "Begin to download", Toast.LENGTH_SHORT).show();
        parent.owner.downloadButton.setImageResource(R.drawable.downloading);
        // The cast expects the downloading drawable to be an AnimationDrawable, and the stored
        // animation is the one that onFailure and onSuccess stop.
        parent.owner.downloadAnimation = (AnimationDrawable) parent.owner.downloadButton.getDrawable();
        parent.owner.downloadAnimation.start();
    }

    @Override
    public void onFailure() {
        Toast.makeText(parent.owner.activity,
                AppConfig.cachedNameMap.get("400202") != null ?
                        AppConfig.cachedNameMap.get("400202")
                        : parent.owner.activity.getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
        parent.owner.downloadAnimation.stop();
        parent.owner.downloadButton.setImageResource(R.drawable.new_button_download_android);
    }

    @Override
    public void onSuccess() {
        // Marks the episode id with 1 in downloadedEpisodes.
        parent.owner.downloadedEpisodes.put(parent.episode.getEpisodeId(), 1);
        parent.owner.downloadAnimation.stop();
        parent.owner.downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
    }
}
