/*
 * Trailer button handler for a kids series page. playTrailer is called with the trailer URL even
 * when that URL is empty. A watch-trailer event is recorded only when the URL is non-empty and the
 * current user has a non-empty id.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class TrailerClickListener2 implements View.OnClickListener {
    final KidsDetailView page;
    TrailerClickListener2(KidsDetailView widgetView) { page = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        CommonUtils.playTrailer(page.activity, page.series.getTrailerURL());
        if (!TextUtils.isEmpty(page.series.getTrailerURL())) {
            if (null != AppConfig.userInfoBean && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                page.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TRAILER);
            }
        }
    }
}
