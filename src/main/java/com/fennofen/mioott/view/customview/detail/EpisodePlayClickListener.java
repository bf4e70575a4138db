/*
 * Plays the selected episode of the kids series. When a user id is present it first records a
 * watch event. It then hands the episode id at the view's episodeIndex and the series type to the
 * stream dispatcher, together with a MovieStreamCallback.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;

class EpisodePlayClickListener implements View.OnClickListener {

    EpisodePlayClickListener(KidsDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        UserInfoBean bean = AppConfig.userInfoBean;
        // Users without a user id still get playback; only the watch record is skipped.
        if (bean != null && !TextUtils.isEmpty(bean.getUserId())) {
            detailView.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
        }

        CommonUtils.dispatchToServiceFlag(detailView.activity, new MovieStreamCallback(this), detailView.series.getEpisodeVOList().get(detailView.episodeIndex).getEpisodeId(), detailView.series.getType(), false);
    }

    final KidsDetailView detailView;
}
