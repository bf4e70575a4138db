/*
 * Receives the stream lookup result for MovieDetailView's play button. On failure or an empty
 * stream URL, it dismisses the progress display and re-enables playLayout so play can be tried
 * again. On success, it logs analytics, then either passes the user token to AppConfig.dataSource
 * with a StreamingCallback, or starts playback with a resume option and then clears the progress.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class StreamInfoCallback implements ResultCallback {

    final MovieDetailView owner;
    StreamInfoCallback(MovieDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(Object object) {
        CommonUtils.dismissProgress();
        owner.playLayout.setEnabled(true);
    }

    @Override
    public void onSuccess(Object object) {
        // A result of any other type is ignored here, and progress and playLayout are left as they
        // are.
        if (object instanceof StreamingInfoVO) {
            StreamingInfoVO item = (StreamingInfoVO) object;
            String streamingURL = item.getStreamingURL();
            if (TextUtils.isEmpty(streamingURL)) {
                CommonUtils.dismissProgress();
                owner.playLayout.setEnabled(true);
                // Uses the cached text stored under that key if there is one, and falls back to
                // the bundled error string otherwise.
                Toast.makeText(owner.activity, AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201") : owner.activity.getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
                return;
            }

            // The GA fields are filled only when isPushEnabled is also set; otherwise the event is
            // sent without them.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                AnalyticsTracker.GaEvent eventGA = AppConfig.session.new GaEvent();
                AnalyticsTracker.AppsFlyerEvent appsFlyer = AppConfig.session.new AppsFlyerEvent();
                if (AppConfig.isPushEnabled) {
                    eventGA.setCategory(owner.movie.getTitle());
                    eventGA.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE.getLabel());
                    eventGA.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    eventGA.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(owner.activity, eventGA, appsFlyer);
            }

            if (!TextUtils.isEmpty(item.getUserToken())) {
                AppConfig.dataSource.hideItemWithReason(new StreamingCallback(this, item), item.getUserToken());
                // On this path, this method neither dismisses the progress nor re-enables
                // playLayout.
                return;
            }
            CommonUtils.playWithResumeOption(owner.activity, item, owner.movie.getTitle(), owner.movie.getItemId(),
                    owner.movie.getType(), owner.movie.getIcon(), owner.movie.getCensorRating(), owner.movie.getChannel());
            CommonUtils.dismissProgress();
            owner.playLayout.setEnabled(true);
        }
    }
}
