/*
 * Handles the stream-info response for one series episode. For a StreamingInfoVO without a URL, it
 * dismisses the progress indicator and shows an error toast. Otherwise it may send an analytics
 * event, and then either verifies the user token through AppConfig.dataSource with a
 * StreamTokenCallback, which plays the episode afterwards, or plays the episode at once. The
 * episode list is handed on to playback as received. On failure it only dismisses the progress
 * indicator.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.util.AnalyticsTracker.AnalyticsLabel;
import com.fennofen.mioott.util.AnalyticsTracker.AppsFlyerEvent;
import com.fennofen.mioott.util.AnalyticsTracker.GaEvent;
import com.fennofen.mioott.util.AnalyticsTracker.ResultStatus;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

import java.util.ArrayList;

class StreamInfoCallback implements ResultCallback {
    final SeriesSelectionAdapter owner;
    final EpisodeVO episode;
    final ArrayList list;
    StreamInfoCallback(SeriesSelectionAdapter owner, EpisodeVO episode, ArrayList list) {
        this.owner = owner;
        this.episode = episode;
        this.list = list;
    }
    @Override
    public void onSuccess(Object result) {
        // A result of any other type falls through with nothing done, and the progress indicator
        // stays visible.
        if (result instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfoVO = (StreamingInfoVO) result;

            if(TextUtils.isEmpty(streamingInfoVO.getStreamingURL())){
                // No stream URL was returned
                CommonUtils.dismissProgress();
                // Prefers a cached message for this error key from AppConfig.cachedNameMap, and
                // falls back to the bundled string resource when the key is absent.
                String encodedEror =AppConfig.cachedNameMap.get("900201") != null? AppConfig.cachedNameMap.get("900201"):owner.activity.getString(R.string.error_stream_url);

                Toast.makeText(owner.activity, encodedEror, Toast.LENGTH_LONG).show();
                return;
            }

            // The event is sent when ads or autoplay are enabled. Its category, action and label
            // are filled only when push is enabled, so otherwise the event objects are sent
            // unfilled.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                GaEvent gaEvent = AppConfig.session.new GaEvent();
                AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();

                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(owner.movieSeries.getTitle());
                    gaEvent.setAction(AnalyticsLabel.STREAM_MOVIE_SERIES.getLabel());
                    gaEvent.setLabel(ResultStatus.SUCCESS.getLabel());
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(owner.activity, gaEvent, appsFlyerEvent);
            }

            // When a token is present, playback and dismissing the progress indicator move to
            // StreamTokenCallback, which reads the episode and list from this object.
            if (!TextUtils.isEmpty(streamingInfoVO.getUserToken())) {
                AppConfig.dataSource.hideItemWithReason(new StreamTokenCallback(this, streamingInfoVO), streamingInfoVO.getUserToken());
            } else {
                // The title shown is the series title plus "- Ep " and the episode number, for
                // example "Title- Ep 3".
                CommonUtils.playSeriesEpisode(owner.activity, streamingInfoVO, owner.movieSeries.getTitle() + "- Ep " + episode.getEpisodeNo(), episode.getEpisodeId(), owner.movieSeries.getType(), owner.movieSeries, list);
                CommonUtils.dismissProgress();
            }

        }
    }

    @Override
    public void onFailed(Object result) {
        CommonUtils.dismissProgress();
    }
}
