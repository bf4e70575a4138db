/*
 * Completes a movie download request from the detail view once the streaming-info call returns. A
 * failure or a missing streaming URL restores the tv_download label and sets downloadState to 0,
 * so the download can be retried. A usable response may be tracked in analytics, then leads to the
 * offline licence download and a DownloadVO built from movie and stream data. A DownloadManager is
 * started and a broadcast receiver registered, and the two share one progress callback kept on the
 * owner.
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
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

/**
 * The fields are final, so each instance belongs to one movie on one view.
 */
class MovieDownloadCallback implements ResultCallback {

    final MovieDetailView owner;
    final MovieVO movie;

    MovieDownloadCallback(MovieDetailView owner, MovieVO movieVO) {
        this.owner = owner;
        this.movie = movieVO;
    }

    @Override
    public void onFailed(Object object) {
        // A text cached under key 400202, when present, overrides the bundled error string; the
        // reset label and state let the user start over.
        Toast.makeText(owner.activity, AppConfig.cachedNameMap.get("400202") != null ? (String) AppConfig.cachedNameMap.get("400202") : owner.activity.getString(R.string.error_downloading), Toast.LENGTH_SHORT).show();
        owner.tv_download.setText(owner.activity.getString(R.string.tv_download));
        owner.downloadState = 0;
    }

    @Override
    public void onSuccess(Object responseObj) {
        // Responses of other types fall through with no toast and no change of state.
        if (responseObj instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfoVO = (StreamingInfoVO) responseObj;
            // Null and empty URLs both count as missing here, and none of the code below runs.
            if (TextUtils.isEmpty(streamingInfoVO.getStreamingURL())) {
                Toast.makeText(owner.activity, AppConfig.cachedNameMap.get("400202") != null ? (String) AppConfig.cachedNameMap.get("400202") : owner.activity.getString(R.string.error_no_download_url), Toast.LENGTH_LONG).show();
                owner.tv_download.setText("DOWNLOAD");
                owner.downloadState = 0;
                return;
            }

            // Analytics go out when either flag is on. Category, action and label are set only
            // when isPushEnabled is also on; otherwise trackEvent gets the event without them.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(movie.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.DOWNLOAD_MOVIE.getLabel());
                    gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(owner.activity, gaEvent, appsFlyerEvent);
            }

            //Call to download Offline License
            CommonUtils.downloadOfflineLicense(owner.activity, movie.getItemId(), streamingInfoVO);

            // The manager is given owner.sourceUrl, so this assignment has to come before it is
            // built.
            owner.sourceUrl = streamingInfoVO.getStreamingURL();
            // The new record takes its item id, KID, licence URL and DRM token from the inputs.
            // Progress starts at 0 percent and 0 bytes, the status is 2 and the episode name is
            // empty.
            DownloadVO downloadVO = new DownloadVO();
            String movieId = movie.getItemId();
            downloadVO.setItemId(movieId);
            downloadVO.setKid(streamingInfoVO.getKID());
            downloadVO.setLicenceURL(streamingInfoVO.getLicenseURL());
            downloadVO.setDrmToken(streamingInfoVO.getDRMToken());
            downloadVO.setName(movie.getTitle());
            downloadVO.setEpisodeName("");
            downloadVO.setChannel(movie.getChannel());
            downloadVO.setDownloadPercent(0);
            downloadVO.setDownloadSize(0L);
            downloadVO.setDownloadStatus(2);
            downloadVO.setLocalPlayUrl("http://" + AppConfig.localIpAddress + ":2222/video/" + movieId + "/" + movieId + ".xml");
            // The callback is stored on the owner and shared by the manager and the receiver, so
            // both report into one object; a new download replaces the previous callback.
            owner.downloadCallback = new DownloadProgressCallback(this);
            DownloadManager downloadManager = new DownloadManager(owner.activity, owner.sourceUrl, downloadVO, owner.downloadCallback);
            downloadManager.start();

            // Hears only broadcasts carrying the action added to the filter just below.
            DownloadMsgReceiver downloadReceiver = new DownloadMsgReceiver(owner.downloadCallback);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fennofen.mioott.communication.RECEIVER");
            // owner.activity must be an AcBase for the next cast. The stored task is given this
            // receiver so it can be unregistered later, and a new download replaces whatever task
            // the field held.
            owner.activity.registerReceiver(downloadReceiver, intentFilter);
            ((AcBase) owner.activity).pendingCallback = new DownloadReceiverUnregister(this, downloadReceiver);
        }
    }
}
