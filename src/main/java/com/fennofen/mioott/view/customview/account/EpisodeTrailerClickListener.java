/*
 * Plays the KidsDetailView series trailer and, when the trailer URL is not empty and a user id is
 * known, records a trailer-watch action.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoBean;

class EpisodeTrailerClickListener implements View.OnClickListener {
    final KidsDetailView owner;

    EpisodeTrailerClickListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.playTrailer(owner.activity, owner.series.getTrailerURL());
        // playTrailer has already run even for an empty URL; only the tracking depends on this
        // check.
        if (!TextUtils.isEmpty(owner.series.getTrailerURL())) {
            UserInfoBean userInfoBean = AppConfig.userInfoBean;
            if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
                owner.trackWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TRAILER);
            }
        }
    }
}
