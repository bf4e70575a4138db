/*
 * Ends a streaming-URL request begun by StreamInfoCallback2. On success it plays the episode with
 * the saved StreamingInfoVO and the owner's episode list; on failure it shows an error toast. Both
 * paths dismiss the progress dialog and re-enable playButton.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamingUrlCallback implements ResultCallback {
    final StreamInfoCallback2 owner;
    final StreamingInfoVO streamingInfo;

    StreamingUrlCallback(StreamInfoCallback2 owner, StreamingInfoVO streamingInfoVO) {
        this.owner = owner;
        this.streamingInfo = streamingInfoVO;
    }

    @Override
    public void onFailed(Object result) {
        CommonUtils.dismissProgress();
        owner.owner.playButton.setEnabled(true);
        // Non-empty cached text under key "300203" takes priority over the bundled
        // error_stream_user_token_url string.
        String msg = !TextUtils.isEmpty(AppConfig.cachedNameMap.
                get("300203")) ? AppConfig.cachedNameMap.
                get("300203") : owner.owner.activity.getString(R.string.error_stream_user_token_url);

        Toast.makeText(owner.owner.activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object result) {
        // Playback starts before the progress dialog is dismissed and the button is re-enabled.
        CommonUtils.playSeriesEpisode(owner.owner.activity, streamingInfo, owner.episode.getEpisodeName(),
                owner.episode.getEpisodeId(), owner.owner.series.getType(), owner.owner.series, owner.episodes);
        CommonUtils.dismissProgress();
        owner.owner.playButton.setEnabled(true);
    }
}
