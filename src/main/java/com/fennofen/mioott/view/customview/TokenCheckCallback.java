/*
 * Finishes a playback request once the user-token request answers. Success starts the series
 * episode or movie with the stream info captured from StreamUrlCallback, and failure shows a
 * toast; both paths hide the progress indicator. It reaches the popup's data through the owning
 * callback.
 */
package com.fennofen.mioott.view.customview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class TokenCheckCallback implements ResultCallback {

    final StreamUrlCallback owner;
    final StreamingInfoVO info;

    TokenCheckCallback(StreamUrlCallback owner, StreamingInfoVO info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onFailed(Object errorData) {
        CommonUtils.dismissProgress();
        String errorMsg = "";
        // A non-empty message cached under key 300203 takes precedence over the bundled string
        // resource.
        if (!TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))) {
            errorMsg = AppConfig.cachedNameMap.get("300203");
        } else {
            errorMsg = owner.popup.context.getString(R.string.error_stream_user_token_url);
        }
        Toast.makeText(owner.popup.context, errorMsg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object resultObj) {
        // Same play step as StreamUrlCallback's tokenless branch. The series title joins the
        // series title, " - " and the episode name, for example "Show - Pilot". The reply object
        // itself is not read.
        if (owner.popup.item.getItemType().equalsIgnoreCase(
                AppConfig.CarouselItemType.TV_SERIES.getValue())) {
            String title = owner.popup.series.getlTitle() + " - "
                    + owner.popup.episode.getEpisodeName();
            CommonUtils.playSeriesEpisode((Activity) owner.popup.context, info, title,
                    owner.popup.episode.getEpisodeId(), owner.popup.series.getType(), owner.popup.series,
                    owner.popup.episodes);
        } else {
            CommonUtils.playMovie((Activity) owner.popup.context, info,
                    owner.popup.movie.getTitle(), owner.popup.movie.getItemId(),
                    owner.popup.movie.getType(), owner.popup.movie.getIcon(),
                    owner.popup.movie.getCensorRating(), owner.popup.movie.getChannel());
        }
        CommonUtils.dismissProgress();
    }
}
