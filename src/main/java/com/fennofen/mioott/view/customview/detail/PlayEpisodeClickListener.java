/*
 * Play button handler for a kids series page. It first sends a stream event when ads or auto-play
 * is enabled, then routes on the chosen episode. Free episodes play at once, and paid ones go to
 * onPlayClick for a logged-in user. For anyone else the login flow opens with a callback that
 * retries through onPlayClick.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class PlayEpisodeClickListener implements View.OnClickListener {
    final KidsDetailView page;
    PlayEpisodeClickListener(KidsDetailView widgetView) { page = widgetView; }
    @Override
    public void onClick(View clickEvent) {
        // Both event objects are sent whenever this branch runs, but the GA fields are filled only
        // when push is enabled.
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
            if (AppConfig.isPushEnabled) {
                gaEvent.setCategory(page.series.getTitle());
                gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_KIDS_SERIES.getLabel());
                gaEvent.setLabel(null);
                gaEvent.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(page.activity, gaEvent, afEvent);
        }
        // paid episodes need a logged-in user first
        if (!page.series.getEpisodeVOList().get(page.episodeIndex).getFree()) {
            if (!AppConfig.isUserLoggedIn()) {
                CommonUtils.openItemAfterLogin(new PlayAfterLoginCallback(this), page.activity, null);
            } else {
                page.onPlayClick();
            }
        } else if (page.series.getEpisodeVOList().get(page.episodeIndex).getFree()) {
            page.playEpisode();
        }
    }
}
