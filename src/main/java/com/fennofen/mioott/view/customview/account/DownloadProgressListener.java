/*
 * Reports the progress of an episode download, started by DownloadStreamCallback, back onto the
 * KidsDetailView that owns it. onStart shows a short toast, swaps the download button to an
 * animated drawable and starts that animation. onSuccess and onFailure stop
 * owner.downloadAnimation, so it must already be set when they run. Success marks the episode id
 * with 1 in downloadedEpisodes and shows the completed icon; failure shows an error toast and
 * restores the plain download icon.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.play.R;

class DownloadProgressListener implements DownloadManager.DownloadCallback {
  final DownloadStreamCallback ownerCache;

  DownloadProgressListener(DownloadStreamCallback ownerCache) {
    this.ownerCache = ownerCache;
  }

  @Override
  public void onStart() {
    Context context = this.ownerCache.owner.activity;
    String message;
    if (AppConfig.cachedNameMap.get("400101") != null) {
      message = (String)AppConfig.cachedNameMap.get("400101");
    } else {
      message = "Begin to download";
    }

    Toast.makeText(context, message, 0).show();
    this.ownerCache.owner.downloadButton.setImageResource(R.drawable.downloading);
    // The downloading drawable must be an AnimationDrawable, or this cast throws
    // ClassCastException.
    this.ownerCache.owner.downloadAnimation = (AnimationDrawable)this.ownerCache.owner.downloadButton.getDrawable();
    this.ownerCache.owner.downloadAnimation.start();
  }

  @Override
  public void onSuccess() {
    this.ownerCache.owner.downloadedEpisodes.put(this.ownerCache.episode.getEpisodeId(), Integer.valueOf(1));
    this.ownerCache.owner.downloadAnimation.stop();
    this.ownerCache.owner.downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
  }

  @Override
  public void onFailure() {
    Context context = this.ownerCache.owner.activity;
    String message;
    if (AppConfig.cachedNameMap.get("400202") != null) {
      message = (String)AppConfig.cachedNameMap.get("400202");
    } else {
      message = this.ownerCache.owner.activity.getString(R.string.error_downloading);
    }

    Toast.makeText(context, message, 0).show();
    this.ownerCache.owner.downloadAnimation.stop();
    this.ownerCache.owner.downloadButton.setImageResource(R.drawable.new_button_download_android);
  }
}
