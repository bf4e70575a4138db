/*
 * Handles the stream-info result for a KidsDetailView episode. An empty URL shows an error toast.
 * A user token is resolved through StreamTokenCallback2 before playing; otherwise the episode
 * plays at once with the playlist. Every path that finishes here dismisses the progress and
 * re-enables the play button.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

import java.util.ArrayList;

/**
 * Listener that handles the streaming info result
 */
class StreamInfoCallback implements ResultCallback {
	final KidsDetailView detailView;
	final EpisodeVO episode;
	final ArrayList playlist;

	StreamInfoCallback(KidsDetailView detailView, EpisodeVO episode, ArrayList playlist) {
		this.detailView = detailView;
		this.episode = episode;
		this.playlist = playlist;
	}

	@Override
	public void onSuccess(Object object) {
		// A success result that is not a StreamingInfoVO is ignored, which leaves the progress
		// shown and the play button disabled.
		if (object instanceof StreamingInfoVO) {
			StreamingInfoVO streamInfo = (StreamingInfoVO) object;
			if (TextUtils.isEmpty(streamInfo.getStreamingURL())) {
				// streaming url not available
				CommonUtils.dismissProgress();
				detailView.playButton.setEnabled(true);
				String errMsg = "";
				// The cached text for "900201" is used when it is non-null; otherwise the
				// error_stream_url string is used.
				if (AppConfig.cachedNameMap.get("900201") != null) {
					errMsg = AppConfig.cachedNameMap.get("900201");
				} else {
					errMsg = detailView.activity.getString(R.string.error_stream_url);
				}

				Toast.makeText(detailView.activity, errMsg, Toast.LENGTH_LONG).show();
				return;
			}

			// The event is tracked when ads or auto play is on, and its fields are filled only
			// when push is also on.
			if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
				AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
				AnalyticsTracker.AppsFlyerEvent appsEvent = AppConfig.session.new AppsFlyerEvent();

				if (AppConfig.isPushEnabled) {
					gaEvent.setCategory(detailView.series.getTitle());
					gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_KIDS_SERIES.getLabel());
					gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());

					gaEvent.setNonInteraction(false);
				}
				AppConfig.session.trackEvent(detailView.activity, gaEvent, appsEvent);
			}

			// Stream url obtained, request user's token URL if available
			if (!TextUtils.isEmpty(streamInfo.getUserToken())) {
				// we have a user token URL, request it.
				AppConfig.dataSource.hideItemWithReason(new StreamTokenCallback2(this, streamInfo), streamInfo.getUserToken());
			} else {
				// Playback starts before the progress is dismissed and the button is re-enabled.
				CommonUtils.playSeriesEpisode(detailView.activity, streamInfo, episode.getEpisodeName(), episode.getEpisodeId(), detailView.series.getType(), detailView.series, playlist);
				CommonUtils.dismissProgress();
				detailView.playButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onFailed(Object object) {
		// play failed
		CommonUtils.dismissProgress();
		detailView.playButton.setEnabled(true);

	}
}
