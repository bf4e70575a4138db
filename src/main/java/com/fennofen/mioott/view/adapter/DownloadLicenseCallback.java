/*
 * Handles the streaming-info response for an episode the user chose to download. On success with a
 * non-empty streaming URL, it may record analytics, then requests the offline licence and builds a
 * DownloadVO describing the episode. It starts a DownloadManager that reports to a
 * DownloadProgressCallback. The same progress callback is wrapped in a DownloadMsgReceiver
 * registered on the activity, and a ReceiverUnregisterCallback whose cancel unregisters that
 * receiver is stored on the AcBase activity. A failure or a missing URL only shows a toast.
 */
package com.fennofen.mioott.view.adapter;

import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

class DownloadLicenseCallback implements ResultCallback {

    /**
     * Adapter that issued the request; it supplies the activity and movieSeries used for toasts,
     * analytics and download metadata.
     */
    final SeriesSelectionAdapter host;
    final EpisodeVO episode;


    DownloadLicenseCallback(SeriesSelectionAdapter host, EpisodeVO episode) {

        this.host = host;
        this.episode = episode;

    }

    @Override
    public void onFailed(Object object) {
        Log.d("gyy","onFailed2");
        // The toast text is the cached string under key 400202 when present, otherwise
        // error_downloading.
        Toast.makeText(host.activity, AppConfig.cachedNameMap.get("400202") != null ? AppConfig.cachedNameMap.get("400202") : host.activity.getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object object) {
        Log.d("gyy", "onSuccessonSuccessonSuccess");
        // A result of any other type is ignored without any feedback to the user.
        if (object instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) object;
            // Without a URL nothing is downloaded; the cached 400202 text takes priority over
            // error_no_download_url.
            if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                Toast.makeText(host.activity, AppConfig.cachedNameMap.get("400202") != null ? AppConfig.cachedNameMap.get("400202") : host.activity.getString(R.string.error_no_download_url), Toast.LENGTH_LONG).show();
                return;
            }

            // Both event objects are created and sent whenever ads or auto-play are enabled.
            // Category, action and label are set here only when push is also enabled.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent appsFlyereEvent = AppConfig.session.new AppsFlyerEvent();

                if (AppConfig.isPushEnabled) {

                    event.setCategory(host.movieSeries.getTitle());
                    event.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_MOVIE_SERIES.getLabel());
                    event.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    event.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(host.activity, event, appsFlyereEvent);
            }
            Logger.log("getLicense");
            // The licence is requested before the media download starts, keyed by the episode id.
            CommonUtils.downloadOfflineLicense(host.activity, episode.getEpisodeId(), streamingInfo);
            final String streamingURL = streamingInfo.getStreamingURL();
            final DownloadVO download = new DownloadVO();
            final String itemId = episode.getEpisodeId();
            download.setItemId(itemId);
            download.setKid(streamingInfo.getKID());
            download.setLicenceURL(streamingInfo.getLicenseURL());
            download.setDrmToken(streamingInfo.getDRMToken());
            download.setName(host.movieSeries.getTitle());
            // For example, episode number 3 named Pilot gives "Episode 3 Pilot".
            download.setEpisodeName("Episode " + episode.getEpisodeNo() + " " + episode.getEpisodeName());
            download.setChannel(host.movieSeries.getChannel());
            // A new download starts at zero percent and zero size, with status 2.
            download.setDownloadPercent(0);
            download.setDownloadSize(0);
            download.setDownloadStatus(2);
            // Local playback URL on port 2222 of AppConfig.localIpAddress; item id 42 gives a path
            // ending in /video/42/42.xml.
            download.setLocalPlayUrl("http://" + AppConfig.localIpAddress + ":2222/video/" + itemId + "/" + itemId + ".xml");
            // One progress callback instance is shared by the DownloadManager and the broadcast
            // receiver below.
            DownloadProgressCallback downloadCallback = new DownloadProgressCallback(DownloadLicenseCallback.this);
            Log.d("gyy", "startDownload " + streamingURL);

            new DownloadManager(host.activity, streamingURL, download, downloadCallback).start();

            DownloadMsgReceiver downloadMsgReceiver = new DownloadMsgReceiver(downloadCallback);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fennofen.mioott.communication.RECEIVER");
            // The receiver is registered on this activity, so it must be unregistered from the
            // same activity; ReceiverUnregisterCallback.cancel does that.
            host.activity.registerReceiver(downloadMsgReceiver, filter);
            ((AcBase)host.activity).pendingCallback = new ReceiverUnregisterCallback(this, downloadMsgReceiver);
        }
    }

}
