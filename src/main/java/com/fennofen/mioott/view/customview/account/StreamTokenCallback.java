/*
 * Second step of playing a series episode, created by StreamUrlCallback when the streaming info
 * carries a user token. It holds that info until the token request answers. On success it starts
 * playback with the series title, episode data and playlist from StreamUrlCallback, then dismisses
 * progress. On failure it dismisses progress and shows a long toast.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamTokenCallback implements ResultCallback {
  final StreamUrlCallback parent;

  final StreamingInfoVO streamInfo;

  StreamTokenCallback(StreamUrlCallback parent, StreamingInfoVO streamInfo) {
    this.parent = parent;
    this.streamInfo = streamInfo;
  }

  public void onFailed(Object result) {
    CommonUtils.dismissProgress();
    String message;
    // Because of isEmpty, an empty cached text also falls back to the resource string, not only a
    // missing one.
    if (!TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))) {
      message = AppConfig.cachedNameMap.get("300203");
    } else {
      message = this.parent.parent.activity.getString(R.string.error_stream_user_token_url);
    }

    Toast.makeText(this.parent.parent.activity, message, 1).show();
  }

  public void onSuccess(Object result) {
    // With title Drama and episode 5 the displayed name is Drama- Ep 5; a null title is written as
    // null.
    CommonUtils.playSeriesEpisode(this.parent.parent.activity, this.streamInfo,
        this.parent.parent.movieSeries.getTitle() + "- Ep " + this.parent.episode.getEpisodeNo(),
        this.parent.episode.getEpisodeId(), this.parent.parent.movieSeries.getType(),
        this.parent.parent.movieSeries, this.parent.playlist);
    CommonUtils.dismissProgress();
  }
}
