/*
 * Handles the result of a series lookup made for a cast play click. If the result is a
 * MovieSeriesVO, it starts episode playback through CommonUtils.playSeriesEpisode. The activity
 * comes from the owner's miniController, and the episode title, content id and stream type come
 * from the CustomData. The stored streaming info and the series and its episodes are passed along
 * unchanged.
 */
package com.fennofen.mioott.view.customview;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.StreamingInfoVO;

import java.util.ArrayList;

class StreamingEpisodeCallback implements ResultCallback {
	final CastPlayClickListener owner;
	final StreamingInfoVO streamingInfo;
	final CustomData data;

	StreamingEpisodeCallback(CastPlayClickListener owner, StreamingInfoVO streamingInfo, CustomData data) {
		this.owner = owner;
		this.streamingInfo = streamingInfo;
		this.data = data;
	}

	@Override
	public void onSuccess(Object result) {
		// Any other result type, and any failure, is silently ignored, so nothing plays.
		if (result instanceof MovieSeriesVO) {
			MovieSeriesVO movieSeriesVO = (MovieSeriesVO) result;
			ArrayList<EpisodeVO> episodeList = new ArrayList<EpisodeVO>();
			// The episodes are copied into a new ArrayList before being passed on; addAll throws
			// NullPointerException if getEpisodeVOList returns null.
			episodeList.addAll(movieSeriesVO.getEpisodeVOList());
			CommonUtils.playSeriesEpisode(owner.miniController.getActivity(), streamingInfo, data.getEpisodeTitle(), data.getContentId(), data.getStreamType(), movieSeriesVO, episodeList);
		}
	}

	@Override
	public void onFailed(Object result) {
	}
}
