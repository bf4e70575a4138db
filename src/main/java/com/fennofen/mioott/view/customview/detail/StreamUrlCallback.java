/*
 * Handles the stream lookup for one episode of a series view. A StreamingInfoVO with a URL is
 * logged to analytics when enabled and then played. It plays directly, or, when it carries a user
 * token, after a token call handled by StreamTokenCallback. An empty URL shows an error instead,
 * and failure only dismisses the progress indicator.
 */
package com.fennofen.mioott.view.customview.detail;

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

class StreamUrlCallback implements ResultCallback {
    final EpisodeVO episode;
    final SeriesView content;
    final ArrayList playlist;
    /**
     * episode and playlist are kept so that StreamTokenCallback can build the same player call
     * later.
     */
    StreamUrlCallback(SeriesView parent, EpisodeVO vo, ArrayList episodeList) { content = parent; episode = vo; playlist = episodeList; }
    @Override
    public void onSuccess(Object result) {
        if (result instanceof StreamingInfoVO) {
            StreamingInfoVO streamInfo = (StreamingInfoVO) result;
            if (TextUtils.isEmpty(streamInfo.getStreamingURL())) {
                CommonUtils.dismissProgress();
                // Here a cached "900201" text is used whenever it is non-null, even if it is
                // empty.
                Toast.makeText(content.activity, AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201") : content.activity.getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
                return;
            }
            // Analytics runs before playback is chosen, so it counts each stream that has a URL,
            // with or without a token.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(content.movieSeries.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE_SERIES.getLabel());
                    gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(content.activity, gaEvent, afEvent);
            }
            // a user token has to be exchanged before playback can start
            if (!TextUtils.isEmpty(streamInfo.getUserToken())) {
                // Progress stays up until StreamTokenCallback dismisses it.
                AppConfig.dataSource.hideItemWithReason(new StreamTokenCallback(this, streamInfo), streamInfo.getUserToken());
            } else {
                // The title format matches StreamTokenCallback's: series title, then "- Ep ", then
                // the episode number.
                CommonUtils.playSeriesEpisode(content.activity, streamInfo, content.movieSeries.getTitle() + "- Ep " + episode.getEpisodeNo(), episode.getEpisodeId(), content.movieSeries.getType(), content.movieSeries, playlist);
                CommonUtils.dismissProgress();
            }
        }
    }
    @Override
    public void onFailed(Object result) {
        CommonUtils.dismissProgress();
    }
}
