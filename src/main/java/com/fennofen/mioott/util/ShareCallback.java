/*
 * Receives the result of the dialog opened by FacebookShare.share. A completed share becomes an
 * analytics event only when AppConfig.isAdsEnabled or isPushEnabled is set. The event uses the
 * title as its category, the Facebook-share action and a success label. Cancels and errors do
 * nothing.
 */
package com.fennofen.mioott.util;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class ShareCallback implements FacebookCallback<Sharer.Result> {

    final FacebookShare owner;

    final String title;
    final Activity activity;

    ShareCallback(FacebookShare owner, String title, Activity activity) {

        this.owner = owner;
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {

        if (AppConfig.isAdsEnabled || AppConfig.isPushEnabled) {
            AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
            gaEvent.setCategory(title);
            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.FACEBOOK_SHARE.getLabel());
            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
            gaEvent.setNonInteraction(false);
            AppConfig.session.trackGaEvent(activity, gaEvent);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException error) {

    }
}
