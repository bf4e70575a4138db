/*
 * Reports progress of one episode download started by DownloadLicenseCallback. It shows a toast
 * when the download starts and another when it fails. On success it marks the episode id as
 * downloaded in SeriesSelectionAdapter's shared downloadedEpisodeIds map.
 */
package com.fennofen.mioott.view.adapter;

import android.util.Log;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

class DownloadProgressCallback implements DownloadManager.DownloadCallback {

    final DownloadLicenseCallback item;

    DownloadProgressCallback(DownloadLicenseCallback item) {
        this.item = item;
    }

    @Override
    public void onStart() {
        // Cached text under key 400101 takes priority over the fixed English fallback.
        Toast.makeText(item.host.activity, AppConfig.cachedNameMap.get("400101") != null ? AppConfig.cachedNameMap.get("400101") : "Begin to download", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        // Value 1 is stored against the episode id; a repeated success just overwrites the same
        // entry.
        SeriesSelectionAdapter.downloadedEpisodeIds.put(item.episode.getEpisodeId(), 1);
    }

    @Override
    public void onFailure() {
        Log.d("gyy","onFailed1");
        Toast.makeText(item.host.activity, AppConfig.cachedNameMap.get("400202") != null ? AppConfig.cachedNameMap.get("400202") : item.host.activity.getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
    }
}
