/*
 * Second step of episode playback, run after StreamInfoCallback passes the user token to the data
 * source. On success it plays the episode from the StreamingInfoVO captured at creation, with the
 * same title format, series and episode list as the direct path. On failure it dismisses the
 * progress indicator and shows a toast. It reaches the activity, series and episode through the
 * parent callback.
 */
package com.fennofen.mioott.view.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamTokenCallback implements ResultCallback {
    final StreamInfoCallback parent;
    final StreamingInfoVO streamingInfo;
    StreamTokenCallback(StreamInfoCallback parent, StreamingInfoVO streamingInfo) {
        this.parent = parent;
        this.streamingInfo = streamingInfo;
    }
    @Override
    public void onSuccess(Object result) {
        timber.log.Timber.d("streamingInfoVO:" + streamingInfo.getResumeInSec());

        // The result argument is not read; playback depends only on the streamingInfo captured
        // when this callback was created.
        CommonUtils.playSeriesEpisode(parent.owner.activity, streamingInfo, parent.owner.movieSeries.getTitle() + "- Ep " + parent.episode.getEpisodeNo(), parent.episode.getEpisodeId(), parent.owner.movieSeries.getType(), parent.owner.movieSeries, parent.list);
        CommonUtils.dismissProgress();
    }

    @Override
    public void onFailed(Object result) {
        CommonUtils.dismissProgress();
        // The cached message is used only when it is non-empty; a missing or empty entry falls
        // back to the bundled string resource.
        String tokenError =!TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))?  AppConfig.cachedNameMap.get("300203"): parent.owner.activity.getString(R.string.error_stream_user_token_url);
        Toast.makeText(parent.owner.activity,tokenError , Toast.LENGTH_LONG).show();
    }
}
