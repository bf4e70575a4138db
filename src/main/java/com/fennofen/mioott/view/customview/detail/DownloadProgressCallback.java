/*
 * Shows a movie download's progress as a toast and as the label of tv_download on the owner's
 * owner, using that object's activity for the toast and the strings.
 */
package com.fennofen.mioott.view.customview.detail;

import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

/**
 * Reflects a movie download in the owner's text view. downloadState is set to 0 on failure and 1
 * on success, and onStart leaves it unchanged.
 */
class DownloadProgressCallback implements DownloadManager.DownloadCallback {
    final MovieDownloadCallback owner;

    DownloadProgressCallback(MovieDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The toast text is looked up in AppConfig.cachedNameMap under a fixed key, with an
        // English fallback when the key has no entry; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.owner.owner.activity, AppConfig.cachedNameMap.get("400101") != null ? (String)AppConfig.cachedNameMap.get("400101") : "Begin to download", 0).show();
        this.owner.owner.tv_download.setText(this.owner.owner.activity.getString(R.string.tv_downloading));
    }

    @Override
    public void onFailure() {
        // The fallback here comes from string resources rather than a literal. The label is reset
        // to the plain download text, so the view no longer reads as downloading.
        Toast.makeText(this.owner.owner.activity, AppConfig.cachedNameMap.get("400202") != null ? (String)AppConfig.cachedNameMap.get("400202") : this.owner.owner.activity.getString(R.string.error_downloading), 0).show();
        this.owner.owner.tv_download.setText(this.owner.owner.activity.getString(R.string.tv_download));
        this.owner.owner.downloadState = 0;
    }

    @Override
    public void onSuccess() {
        this.owner.owner.tv_download.setText(this.owner.owner.activity.getString(R.string.tv_downloaded));
        this.owner.owner.downloadState = 1;
    }
}
