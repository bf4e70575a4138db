/*
 * Decides what a click on the movie view's play control does, after tracking it when ads or
 * auto-play is enabled. A free movie plays at once for a logged-in user, goes through a
 * saveMessage check with the session token on Wi-Fi, and otherwise goes through login. A paid
 * movie goes to onPlayClick when the user is logged in, and through login with PurchaseCallback
 * when not.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.AnalyticsTracker;

class PlayClickListener implements View.OnClickListener {
    final MovieDetailView movieView;

    PlayClickListener(MovieDetailView movieView) {
        this.movieView = movieView;
    }

    @Override
    public void onClick(View v) {
        // With no movie loaded the click does nothing.
        if (this.movieView.movie != null) {
            AnalyticsTracker.GaEvent gaEvent;
            AnalyticsTracker.AppsFlyerEvent aEvent;
            ResultCallback netCallback;
            if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                gaEvent = AppConfig.session.new GaEvent();
                aEvent = AppConfig.session.new AppsFlyerEvent();
                // Category and action are set only when isPushEnabled, but the event is tracked
                // either way once ads or auto-play is enabled.
                if (AppConfig.isPushEnabled) {
                    gaEvent.setCategory(this.movieView.movie.getTitle());
                    gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.STREAM_MOVIE.getLabel());
                    gaEvent.setLabel(null);
                    gaEvent.setNonInteraction(false);
                }
                AppConfig.session.trackEvent(this.movieView.activity, gaEvent, aEvent);
            }
            if (this.movieView.movie.getIsFree()) {
                if (this.movieView.movie.getIsFree()) {
                    if (AppConfig.isUserLoggedIn()) {
                        this.movieView.playMovie();
                        return;
                    } else if (CommonUtils.isOnWifi()) {
                        AppConfig.dataSource.saveMessage(this.movieView.activity, new SingNetCallback(this), AppConfig.sessionToken);
                        return;
                    } else {
                        // Falls through to the shared login call below, whose callback calls
                        // onPlayClick on success.
                        netCallback = new StreamFailCallback(this);
                    }
                } else {
                    return;
                }
            } else if (AppConfig.isUserLoggedIn()) {
                this.movieView.onPlayClick();
                return;
            } else {
                netCallback = new PurchaseCallback(this);
            }
            CommonUtils.openItemAfterLogin(netCallback, this.movieView.activity, null);
        }
    }
}
