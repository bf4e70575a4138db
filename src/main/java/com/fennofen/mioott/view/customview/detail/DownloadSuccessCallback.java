/*
 * Handles the reply to a streaming-info request for a kids episode and starts the download when a
 * stream URL is present. On success it may send analytics. Then, if the URL is missing, it reports
 * that and resets the button. If the URL is present, it fetches an offline licence, builds a
 * DownloadVO from the stream and episode data, and starts a DownloadManager with a
 * DownloadProgressListener. A broadcast receiver is registered for progress messages, and an
 * unregister handle for it is stored on the activity as pendingCallback. A failed request shows an
 * error and restores the idle icon.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.IntentFilter;
import android.text.TextUtils;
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

class DownloadSuccessCallback implements ResultCallback {
    final KidsDetailView owner;
    final EpisodeVO episode;

    DownloadSuccessCallback(KidsDetailView owner, EpisodeVO episode) {
        this.owner = owner;
        this.episode = episode;
    }

    @Override
    public void onFailed(Object errorCode) {
        Toast.makeText(owner.activity,
                AppConfig.cachedNameMap.get("400202") != null ?
                        AppConfig.cachedNameMap.get("400202")
                        : owner.activity.getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
        owner.downloadAnimation.stop();
        owner.downloadButton.setImageResource(R.drawable.new_button_download_android);
    }

    @Override
    public void onSuccess(Object data) {
        // Data of any other type is ignored without feedback.
        if (data instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) data;

            // Tracking runs when ads or autoplay is enabled, but the GA fields are filled only
            // when push is also enabled. Without push, trackEvent receives a GaEvent with none of
            // these fields set.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent event = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(owner.series.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_KIDS_SERIES.getLabel());
                    gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    gaEvent.setNonInteraction(false);
                }

                AppConfig.session.trackEvent(owner.activity, gaEvent, event);
            }

            if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                Toast.makeText(owner.activity,
                        AppConfig.cachedNameMap.get("900201") != null ?
                                AppConfig.cachedNameMap.get("900201")
                                : owner.activity.getString(R.string.error_stream_url),
                        Toast.LENGTH_LONG).show();
                owner.downloadAnimation.stop();
                owner.downloadButton.setImageResource(R.drawable.new_button_download_android);
            } else {
                CommonUtils.downloadOfflineLicense(owner.activity, episode.getEpisodeId(), streamingInfo);
                // currentId takes the stream URL and is passed below as the download source for
                // DownloadManager.
                owner.currentId = streamingInfo.getStreamingURL();

                DownloadVO downloadVO = new DownloadVO();
                String requestItemId = episode.getEpisodeId();
                downloadVO.setItemId(requestItemId);
                downloadVO.setKid(streamingInfo.getKID());
                downloadVO.setLicenceURL(streamingInfo.getLicenseURL());
                downloadVO.setDrmToken(streamingInfo.getDRMToken());
                downloadVO.setName(owner.series.getTitle());
                // For example, episode 3 named Pilot gives the label "Episode 3 Pilot".
                downloadVO.setEpisodeName("Episode " + episode.getEpisodeNo() + " " + episode.getEpisodeName());
                downloadVO.setChannel(owner.series.getChannel());
                downloadVO.setDownloadPercent(0);
                downloadVO.setDownloadSize(0);
                downloadVO.setDownloadStatus(2);
                // The local play URL uses port 2222 on localIpAddress and contains the episode id
                // twice; for id 42 the path is /video/42/42.xml.
                downloadVO.setLocalPlayUrl("http://" + AppConfig.localIpAddress
                        + ":2222/video/" + requestItemId + "/"
                        + requestItemId + ".xml");

                // The same listener instance is handed to both the manager and the receiver, so
                // both update the same button and the same downloaded map.
                DownloadProgressListener progressCallback = new DownloadProgressListener(this);
                DownloadManager downloadManager = new DownloadManager(owner.activity, owner.currentId, downloadVO, progressCallback);
                downloadManager.start();

                DownloadMsgReceiver receiver = new DownloadMsgReceiver(progressCallback);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.fennofen.mioott.communication.RECEIVER");
                // Registration needs a matching unregister, and ReceiverUnregisterCallback2 holds
                // this receiver so its cancel can remove it.
                owner.activity.registerReceiver(receiver, intentFilter);

                ((AcBase) owner.activity).pendingCallback = new ReceiverUnregisterCallback2(this, receiver);
            }
        }
    }
}
