/*
 * Handles the streaming-info reply when a series episode is chosen for playback. A failure only
 * dismisses progress. A reply with an empty streaming URL dismisses progress and shows a long
 * error toast. A valid reply is tracked in analytics and then either played at once or, when it
 * has a user token, passed to AppConfig.dataSource.hideItemWithReason. In that case a
 * StreamTokenCallback plays the episode when that call succeeds.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Context;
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

  final SeriesView parent;

  final ArrayList playlist;

  StreamUrlCallback(SeriesView parent, EpisodeVO episode, ArrayList playlist) {
    this.parent = parent;
    this.episode = episode;
    this.playlist = playlist;
  }

  public void onFailed(Object result) {
    CommonUtils.dismissProgress();
  }

  public void onSuccess(Object result) {
    // Results of other types are ignored.
    if (result instanceof StreamingInfoVO) {
      StreamingInfoVO streamInfo = (StreamingInfoVO)result;
      if (TextUtils.isEmpty(streamInfo.getStreamingURL())) {
        CommonUtils.dismissProgress();
        Context context = this.parent.activity;
        String message;
        if (AppConfig.cachedNameMap.get("900201") != null) {
          message = (String)AppConfig.cachedNameMap.get("900201");
        } else {
          message = this.parent.activity.getString(R.string.error_stream_url);
        }

        Toast.makeText(context, message, 1).show();
        return;
      }

      // GA fields are filled only when push is also enabled; otherwise the events are tracked as
      // they were created.
      if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
        AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
        AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
        if (AppConfig.isPushEnabled) {
          gaEvent.setCategory(this.parent.movieSeries.getTitle());
          gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE_SERIES.getLabel());
          gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
          gaEvent.setNonInteraction(false);
        }

        AppConfig.session.trackEvent(this.parent.activity, gaEvent, appsFlyerEvent);
      }

      if (!TextUtils.isEmpty(streamInfo.getUserToken())) {
        AppConfig.dataSource.hideItemWithReason(new StreamTokenCallback(this, streamInfo), streamInfo.getUserToken());
      } else {
        Context context = this.parent.activity;
        StreamingInfoVO info = streamInfo;
        String title = this.parent.movieSeries.getTitle();
        // String.valueOf writes a null title as null. Title Drama with episode 5 gives Drama- Ep
        // 5, with no space before the dash.
        StringBuilder displayName = new StringBuilder(String.valueOf(title));
        displayName = displayName.append("- Ep ");
        CommonUtils.playSeriesEpisode(context, info, displayName.append(this.episode.getEpisodeNo())
            .toString(), this.episode.getEpisodeId(), this.parent.movieSeries.getType(),
            this.parent.movieSeries, this.playlist);
        CommonUtils.dismissProgress();
      }
    }

  }
}
