/*
 * Handles the streaming-info response for MovieDetailView's play flow. A StreamingInfoVO with a
 * URL is logged and played, directly or after a user-token step in TokenStreamCallback; one
 * without a URL shows an error toast. Each of these paths, and onFailed, dismisses the progress
 * indicator and re-enables ll_play, directly or through TokenStreamCallback. Other result types
 * are ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class StreamingCallback implements ResultCallback {
    final MovieDetailView detailView;

    StreamingCallback(MovieDetailView movieDetailView) {
        this.detailView = movieDetailView;
    }

    /**
     * A failed request ends with no message, only clearing the progress and re-enabling ll_play.
     */
    @Override
    public void onFailed(Object object) {
        CommonUtils.dismissProgress();
        detailView.ll_play.setEnabled(true);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof StreamingInfoVO) {
            StreamingInfoVO streamInfo = (StreamingInfoVO) object;

            if (!TextUtils.isEmpty(streamInfo.getStreamingURL())) {
                // Success event: sent if either flag is set, with title, STREAM_MOVIE and SUCCESS
                // filled in only under isPushEnabled.
                if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                    AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                    AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(detailView.movieVO.getTitle());
                        gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE.getLabel());
                        gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                        gaEvent.setNonInteraction(false);
                    }
                    AppConfig.session.trackEvent(detailView.activity, gaEvent, appsFlyerEvent);
                }

                // With a user token, playback waits for hideItemWithReason to succeed;
                // TokenStreamCallback keeps streamInfo so it can play it then.
                if (!TextUtils.isEmpty(streamInfo.getUserToken())) {
                    AppConfig.dataSource.hideItemWithReason(new TokenStreamCallback(this, streamInfo), streamInfo.getUserToken());
                } else {
                    CommonUtils.playWithResumeOption(detailView.activity, streamInfo, detailView.movieVO.getTitle(), detailView.movieVO.getItemId(), detailView.movieVO.getType(), detailView.movieVO.getIcon(), detailView.movieVO.getCensorRating(), detailView.movieVO.getChannel());
                    CommonUtils.dismissProgress();
                    detailView.ll_play.setEnabled(true);
                }

            } else {
                CommonUtils.dismissProgress();
                detailView.ll_play.setEnabled(true);
                String error = null;
                // Text stored under key "900201" in cachedNameMap wins; if absent, the bundled
                // error_stream_url string is shown.
                if (AppConfig.cachedNameMap.get("900201") != null) {
                    error = AppConfig.cachedNameMap.get("900201");
                } else {
                    error = detailView.activity.getString(R.string.error_stream_url);
                }
                Toast.makeText(detailView.activity, error, Toast.LENGTH_LONG).show();
            }

        }
    }
}
