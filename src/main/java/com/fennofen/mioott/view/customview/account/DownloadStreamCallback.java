/*
 * Handles the reply to a streaming-info request for a kids episode and turns it into a local
 * download. A failure, or a reply with an empty streaming URL, shows an error toast, stops the
 * download animation and restores the download icon. Otherwise it tracks analytics and fills a
 * DownloadVO from the stream's DRM fields and the series. It then starts a DownloadManager with a
 * DownloadProgressListener and registers a broadcast receiver built on that same listener. The
 * activity stores a DownloadReceiverUnregister as its pendingCallback, so the receiver can be
 * unregistered later.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

class DownloadStreamCallback implements ResultCallback {
  final EpisodeVO episode;

  final KidsDetailView owner;

  DownloadStreamCallback(KidsDetailView owner, EpisodeVO episode) {
    this.owner = owner;
    this.episode = episode;
  }

  /**
   * Stops owner.downloadAnimation without a null check, so the animation must have been set before
   * this reply arrives.
   */
  public void onFailed(Object result) {
    Context context = this.owner.activity;
    String message;
    if (AppConfig.cachedNameMap.get("400202") != null) {
      message = (String)AppConfig.cachedNameMap.get("400202");
    } else {
      message = this.owner.activity.getString(R.string.error_downloading);
    }

    Toast.makeText(context, message, 0).show();
    this.owner.downloadAnimation.stop();
    this.owner.downloadButton.setImageResource(R.drawable.new_button_download_android);
  }

  public void onSuccess(Object result) {
    // Results of any other type are ignored.
    if (result instanceof StreamingInfoVO) {
      StreamingInfoVO streamInfo = (StreamingInfoVO)result;
      if (TextUtils.isEmpty(streamInfo.getStreamingURL())) {
        Context context = this.owner.activity;
        String message;
        if (AppConfig.cachedNameMap.get("400202") != null) {
          message = (String)AppConfig.cachedNameMap.get("400202");
        } else {
          message = this.owner.activity.getString(R.string.error_no_download_url);
        }

        Toast.makeText(context, message, 1).show();
        this.owner.downloadAnimation.stop();
        this.owner.downloadButton.setImageResource(R.drawable.new_button_download_android);
        return;
      }

      // Events are tracked when ads or auto-play is enabled. The GA event gets its category,
      // action and label only when push is also enabled; otherwise both events are sent as they
      // were created.
      if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
        AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
        AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
        if (AppConfig.isPushEnabled) {
          gaEvent.setCategory(this.owner.series.getTitle());
          gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_KIDS_SERIES.getLabel());
          gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
          gaEvent.setNonInteraction(false);
        }

        AppConfig.session.trackEvent(this.owner.activity, gaEvent, appsFlyerEvent);
      }

      String streamUrl = streamInfo.getStreamingURL();
      DownloadVO download = new DownloadVO();
      String episodeId = this.episode.getEpisodeId();
      download.setItemId(episodeId);
      download.setKid(streamInfo.getKID());
      download.setLicenceURL(streamInfo.getLicenseURL());
      download.setDrmToken(streamInfo.getDRMToken());
      download.setName(this.owner.series.getTitle());
      // For episode number 3 named Pilot, the stored episode name is Episode 3 Pilot.
      StringBuilder episodeName = new StringBuilder("Episode ");
      episodeName = episodeName.append(this.episode.getEpisodeNo());
      episodeName = episodeName.append(" ");
      download.setEpisodeName(episodeName.append(this.episode.getEpisodeName()).toString());
      download.setChannel(this.owner.series.getChannel());
      download.setDownloadPercent(0.0F);
      download.setDownloadSize(0L);
      download.setDownloadStatus(2);
      // The local play URL points at port 2222 on AppConfig.localIpAddress. For episode id E7 it
      // ends in /video/E7/E7.xml, since the id is used as both folder and file name.
      StringBuilder playUrl = new StringBuilder("http://");
      playUrl = playUrl.append(AppConfig.localIpAddress);
      playUrl = playUrl.append(":2222/video/");
      playUrl = playUrl.append(episodeId).append("/");
      download.setLocalPlayUrl(playUrl.append(episodeId).append(".xml").toString());
      DownloadProgressListener progressListener = new DownloadProgressListener(this);
      (new DownloadManager(this.owner.activity, streamUrl, download, progressListener)).start();
      DownloadMsgReceiver receiver = new DownloadMsgReceiver(progressListener);
      Context context = this.owner.activity;
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.fennofen.mioott.communication.RECEIVER");
      // The activity must be an AcBase, because the unregister callback is stored right after in
      // its pendingCallback field.
      context.registerReceiver(receiver, filter);
      ((AcBase)this.owner.activity).pendingCallback = new DownloadReceiverUnregister(this, receiver);
    }

  }
}
