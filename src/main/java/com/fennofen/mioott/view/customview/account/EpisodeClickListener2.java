/*
 * Starts playback of the KidsDetailView's selected episode, first sending an analytics event when
 * ads or auto-play are on. An episode not marked free needs a logged-in user; otherwise login
 * opens, and EpisodeLoginCallback resumes with onPlayClick.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.EpisodeVO;

class EpisodeClickListener2 implements View.OnClickListener {
    final KidsDetailView owner;

    EpisodeClickListener2(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {

            AnalyticsTracker.GaEvent event = AppConfig.session.new GaEvent();
            AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();


            // The event fields are filled only when push is also on; trackEvent still receives
            // both event objects either way.
            if (AppConfig.isPushEnabled) {
                event.setCategory(owner.series.getTitle());
                event.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_KIDS_SERIES.getLabel());
                event.setLabel(null);
                event.setNonInteraction(false);
            }
            AppConfig.session.trackEvent(owner.activity, event, afEvent);
        }

        // episodeIndex must be a valid index into the episode list, or get throws before anything
        // plays.
        if (!((EpisodeVO) (owner.series.getEpisodeVOList()).get(owner.episodeIndex)).getFree()) {
            if (!AppConfig.isUserLoggedIn())
                CommonUtils.openItemAfterLogin(new EpisodeLoginCallback(this), owner.activity, null);
            else
                owner.onPlayClick();
        } else if (((EpisodeVO) (owner.series.getEpisodeVOList()).get(owner.episodeIndex)).getFree())
            owner.playEpisode();
    }
}
