/*
 * Second step of KidsDetailView playback after the user token URL has been requested. On success
 * it plays with the StreamingInfoVO and episode kept from StreamInfoCallback, and on failure it
 * shows an error toast. Both paths dismiss the progress and re-enable the play button.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamTokenCallback2 implements ResultCallback {
	final StreamInfoCallback parent;
	final StreamingInfoVO streamInfo;

	StreamTokenCallback2(StreamInfoCallback parent, StreamingInfoVO streamInfo) {
		this.parent = parent;
		this.streamInfo = streamInfo;
	}

	@Override
	public void onFailed(Object object) {
		CommonUtils.dismissProgress();
		parent.detailView.playButton.setEnabled(true);
		String errorMessage = "";
		// Unlike the null checks in the other callbacks, an empty cached string for "300203" here
		// also falls back to error_stream_user_token_url.
		if (!TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")))
			errorMessage = AppConfig.cachedNameMap.get("300203");
		else
			errorMessage = parent.detailView.activity.getString(R.string.error_stream_user_token_url);

		Toast.makeText(parent.detailView.activity, errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Object object) {
		// The success object is not read; playback uses the stored streamInfo and the parent's
		// episode and playlist.
		CommonUtils.playSeriesEpisode(parent.detailView.activity, streamInfo, parent.episode.getEpisodeName(), parent.episode.getEpisodeId(), parent.detailView.series.getType(), parent.detailView.series, parent.playlist);
		CommonUtils.dismissProgress();
		parent.detailView.playButton.setEnabled(true);
	}
}
