/*
 * Handles the stream-info reply when a kids series episode is played from KidsDetailView. On
 * failure or an empty stream URL, it dismisses the progress indicator and re-enables the owner's
 * play button, showing a toast for the empty URL. On success it may send analytics. If the reply
 * carries a user token, it passes that token to hideItemWithReason with a StreamingUrlCallback;
 * otherwise it plays the episode at once with the given queue.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

import java.util.ArrayList;

class StreamInfoCallback2 implements ResultCallback {
    final KidsDetailView owner;
    final EpisodeVO episode;
    /**
     * The episode queue, forwarded unchanged to playSeriesEpisode.
     */
    final ArrayList episodes;

    StreamInfoCallback2(KidsDetailView owner, EpisodeVO episode, ArrayList episodes) {
        this.owner = owner;
        this.episode = episode;
        this.episodes = episodes;
    }

    @Override
    public void onFailed(Object o) {
        CommonUtils.dismissProgress();
        owner.playButton.setEnabled(true);
    }

    @Override
    public void onSuccess(Object streamingInfo) {
        // A result that is not a StreamingInfoVO is ignored, leaving the progress indicator shown
        // and the play button disabled.
        if (streamingInfo instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfoVO = (StreamingInfoVO) streamingInfo;
            final String streamUrl = streamingInfoVO.getStreamingURL();

            if (TextUtils.isEmpty(streamUrl)) {
                CommonUtils.dismissProgress();
                owner.playButton.setEnabled(true);
                String error = null;
                // The error text comes from cachedNameMap under key "900201" when present, and
                // falls back to the error_stream_url string resource.
                if (AppConfig.cachedNameMap.get("900201") != null) {
                    error = (String) AppConfig.cachedNameMap.get("900201");
                } else {
                    error = owner.activity.getString(R.string.error_stream_url);
                }
                Toast.makeText(owner.activity, error, Toast.LENGTH_LONG).show();
                return;
            }

            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(owner.series.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_KIDS_SERIES.getLabel());
                    gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(owner.activity, gaEvent, appsFlyerEvent);
            }

            if (!TextUtils.isEmpty(streamingInfoVO.getUserToken())) {
                // On the token path, dismissing progress and re-enabling the button are left to
                // StreamingUrlCallback.
                AppConfig.dataSource.hideItemWithReason(new StreamingUrlCallback(this, streamingInfoVO), streamingInfoVO.getUserToken());
            } else {
                final String name = episode.getEpisodeName();
                final String id = episode.getEpisodeId();
                CommonUtils.playSeriesEpisode(owner.activity, streamingInfoVO, name, id, owner.series.getType(), owner.series, episodes);
                CommonUtils.dismissProgress();
                owner.playButton.setEnabled(true);
            }
        }
    }
}
