/*
 * Handles the stream-info reply for a WatchHistoryPopup playback request. It rejects an empty
 * streaming URL with a toast and may send analytics. It zeroes the resume point for start-over
 * requests. It then either plays the series episode or movie at once, or first sends the user
 * token through a second request whose TokenCheckCallback does the playing. It dereferences the
 * popup's series and episode, or its movie, depending on the item type, so those must already be
 * loaded.
 */
package com.fennofen.mioott.view.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamUrlCallback implements ResultCallback {

    final boolean resume;
    final WatchHistoryPopup popup;

    StreamUrlCallback(WatchHistoryPopup popup, boolean resume) {
        this.popup = popup;
        this.resume = resume;
    }

    @Override
    public void onFailed(Object errorData) {
        // A failure only hides the progress indicator; no message is shown.
        CommonUtils.dismissProgress();
    }

    @Override
    public void onSuccess(Object resultObj) {
        // Results of any other type are ignored, and the progress indicator stays as it is.
        if (resultObj instanceof StreamingInfoVO) {
            StreamingInfoVO info = (StreamingInfoVO) resultObj;
            if (TextUtils.isEmpty(info.getStreamingURL())) {
                CommonUtils.dismissProgress();
                String errorMsg = "";
                // A message cached under key 900201 takes precedence over the bundled string
                // resource.
                if (AppConfig.cachedNameMap.get("900201") != null) {
                    errorMsg = (String) AppConfig.cachedNameMap.get("900201");
                } else {
                    errorMsg = popup.context.getString(R.string.error_stream_url);
                }
                Toast.makeText(popup.context, errorMsg, Toast.LENGTH_LONG).show();
                return;
            }
            // Analytics run when either ads or auto-play is enabled. The category is the series or
            // movie title, but the event's action, label and interaction flag are set only when
            // push is enabled.
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                final AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
                final AnalyticsTracker.AppsFlyerEvent event1 = AppConfig.session.new AppsFlyerEvent();
                String category = "";
                if (popup.item.getItemType().equalsIgnoreCase(
                        AppConfig.CarouselItemType.TV_SERIES.getValue())) {
                    category = popup.series.getlTitle();
                    final String type = popup.series.getGenre();
                } else {
                    category = popup.movie.getTitle();
                    final String type = popup.movie.getGenre();
                }
                if (AppConfig.isPushEnabled) {
                    event.setCategory(category);
                    event.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_KIDS_SERIES.getLabel());
                    event.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                    event.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(popup.context, event, event1);
            }
            if (resume) {
                // Forces the resume point to "0" so playback begins at the start.
                info.setResumeInSec("0");
            }
            // With a user token, the progress indicator stays up until TokenCheckCallback
            // finishes; without one, playback starts here and the indicator is hidden.
            // popup.context is cast to Activity.
            if (!TextUtils.isEmpty(info.getUserToken())) {
                AppConfig.dataSource.hideItemWithReason(new TokenCheckCallback(this, info),
                        info.getUserToken());
            } else {
                if (popup.item.getItemType().equalsIgnoreCase(
                        AppConfig.CarouselItemType.TV_SERIES.getValue())) {
                    String title = popup.series.getlTitle() + " - "
                            + popup.episode.getEpisodeName();
                    CommonUtils.playSeriesEpisode((Activity) popup.context, info, title,
                            popup.episode.getEpisodeId(), popup.series.getType(), popup.series,
                            popup.episodes);
                } else {
                    CommonUtils.playMovie((Activity) popup.context, info,
                            popup.movie.getTitle(), popup.movie.getItemId(),
                            popup.movie.getType(), popup.movie.getIcon(),
                            popup.movie.getCensorRating(), popup.movie.getChannel());
                }
                CommonUtils.dismissProgress();
            }
        }
    }
}
