/*
 * Finishes playback after a stream's user token has been handled. StreamUrlCallback creates it
 * with the stream info, and it reads the episode, series and playlist back from that parent.
 * Success starts the episode; failure shows an error.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamTokenCallback implements ResultCallback {
    final StreamUrlCallback parent;
    final StreamingInfoVO vo;
    StreamTokenCallback(StreamUrlCallback listener, StreamingInfoVO streamInfo) { parent = listener; vo = streamInfo; }
    @Override
    public void onFailed(Object result) {
        CommonUtils.dismissProgress();
        // The cached text under "300203" is used only if it is non-empty; otherwise the string
        // resource is shown.
        String msg = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")) ? AppConfig.cachedNameMap.get("300203") : parent.content.activity.getString(R.string.error_stream_user_token_url);
        Toast.makeText(parent.content.activity, msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public void onSuccess(Object result) {
        CommonUtils.playSeriesEpisode(parent.content.activity,
                vo,
                parent.content.movieSeries.getTitle() + "- Ep " + parent.episode.getEpisodeNo(),
                parent.episode.getEpisodeId(),
                parent.content.movieSeries.getType(),
                parent.content.movieSeries,
                parent.playlist);
        // Progress is dismissed after the player call, in this path as in StreamUrlCallback's
        // direct path.
        CommonUtils.dismissProgress();
    }
}
