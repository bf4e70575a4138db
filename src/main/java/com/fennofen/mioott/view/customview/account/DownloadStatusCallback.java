/*
 * Reflects a download's progress on the owner view of a DownloadStarter. Start shows a toast and
 * the downloading text, success shows the downloaded text and sets downloadStatus to 1, and
 * failure shows an error toast, restores the download text and resets downloadStatus to 0.
 */
package com.fennofen.mioott.view.customview.account;

import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

class DownloadStatusCallback implements DownloadManager.DownloadCallback {
    final DownloadStarter holder;

    DownloadStatusCallback(DownloadStarter holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        holder.owner.downloadText.setText(holder.owner.activity.getString(R.string.tv_downloaded));
        holder.owner.downloadStatus = 1;
    }

    @Override
    public void onStart() {
        // The toast text is looked up in AppConfig.cachedNameMap under a fixed key, with a literal
        // fallback when there is no entry.
        Toast.makeText(holder.owner.activity, AppConfig.cachedNameMap.get("400101") != null ? (String) AppConfig.cachedNameMap.get("400101")
                : "Begin to download", Toast.LENGTH_SHORT).show();
        holder.owner.downloadText.setText(holder.owner.activity.getString(R.string.tv_downloading));
    }

    @Override
    public void onFailure() {
        Toast.makeText(holder.owner.activity, AppConfig.cachedNameMap.get("400202") != null ? (String) AppConfig.cachedNameMap.get("400202")
                : holder.owner.activity.getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
        holder.owner.downloadText.setText(holder.owner.activity.getString(R.string.tv_download));
        holder.owner.downloadStatus = 0;
    }
}
