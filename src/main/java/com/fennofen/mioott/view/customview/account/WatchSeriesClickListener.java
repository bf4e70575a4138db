/*
 * When clicked, logs a watch-TV-series analytics event if a user id is present, then requests the
 * stream for the owning KidsDetailView's selected episode. StreamUrlCallback2 handles the reply.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.EpisodeVO;

class WatchSeriesClickListener implements View.OnClickListener {

    final KidsDetailView owner;

    WatchSeriesClickListener(KidsDetailView owner) {
        this.owner = owner;

    }

    @Override
    public void onClick(View view) {

        if(AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
            owner.trackWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
        }

        // The episode is chosen by owner.episodeIndex, so an index outside the episode list throws
        // before any request is made.
        CommonUtils.dispatchToServiceFlag(owner.activity, new StreamUrlCallback2(this), ((EpisodeVO) owner.series.getEpisodeVOList().get(owner.episodeIndex)).getEpisodeId(), owner.series.getType(), false );

    }
}
