/*
 * Turns a fetched series record into a notification the user can tap. The push service builds this
 * callback with the asset id, channel name, title and message. When the result is a MovieSeriesVO,
 * onSuccess picks the target detail screen, packs the id into extras and hands a one-shot
 * PendingIntent to service.showNotification.
 */
package com.fennofen.mioott.presenter.service.GCM;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.view.phone.AcOttKidsSeriesDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.mioott.view.view.tablet.AcOttKidsSeriesDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttSeriesTablet;

class MovieSeriesCallback implements ResultCallback {
    final MyGcmListenerService service;
    final String assetId;
    final String channelName;
    final String title;
    final String message;

    MovieSeriesCallback(MyGcmListenerService service, String assetId, String channelName, String title, String message) {
        this.service = service;
        this.assetId = assetId;
        this.channelName = channelName;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onSuccess(Object obj1) {
        // Any other result type is ignored, so no notification appears.
        if (obj1 instanceof MovieSeriesVO) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            MovieSeriesVO movieVo = (MovieSeriesVO) obj1;
            // Kids content, matched case-insensitively against the category, opens the kids series
            // detail and passes the id as itemId; everything else opens the series screen under
            // movieId. In both branches AppConfig.isRefreshRequired picks the tablet activity over
            // the phone one.
            if (AppConfig.ContentType.KIDS.getValue().equalsIgnoreCase(movieVo.getCategory())) {
                intent.setClass(service.context,
                        AppConfig.isRefreshRequired ? AcOttKidsSeriesDetailTablet.class
                                : AcOttKidsSeriesDetailPhone.class);
                bundle.putString("itemId", assetId);
            } else {
                intent.setClass(service.context, AppConfig.isRefreshRequired ? AcOttSeriesTablet.class
                        : AcOttSeriesPhone.class);
                bundle.putString("movieId", assetId);
            }
            bundle.putString("subPageId", "");
            bundle.putString(AppConfig.notificationIdKey, channelName);
            intent.putExtras(bundle);
            // The random request code lies in 0 to 999999, so separate notifications usually get
            // separate PendingIntents instead of overwriting one another; FLAG_ONE_SHOT lets each
            // be fired once.
            PendingIntent contentIntent = PendingIntent.getActivity(service.context, (int) (Math.random() * 1000000),
                    intent, PendingIntent.FLAG_ONE_SHOT);
            service.showNotification(contentIntent, title, message);
        }
    }

    /**
     * Failures are dropped without a toast or notification.
     */
    @Override
    public void onFailed(Object obj) {
    }
}
