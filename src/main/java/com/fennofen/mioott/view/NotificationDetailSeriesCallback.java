/*
 * Opens a series detail screen from NotificationDetailActivity when a MovieSeriesVO arrives. A
 * kids category picks the kids screen and anything else picks the regular series screen.
 * AppConfig.isRefreshRequired chooses the tablet class when true and the phone class when false.
 * The activity's contentId becomes the item or movie id.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.view.view.phone.AcOttKidsSeriesDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.mioott.view.view.tablet.AcOttKidsSeriesDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttSeriesTablet;

class NotificationDetailSeriesCallback implements ResultCallback {

    /**
     * Supplies the launching context and the contentId that NotificationDetailLoadCallback set
     * earlier.
     */
    final NotificationDetailActivity activity;
    NotificationDetailSeriesCallback(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object error) {

    }

    @Override
    public void onSuccess(Object result) {
        // Any other result type starts nothing.
        if (result instanceof MovieSeriesVO) {
            MovieSeriesVO movieSeries = (MovieSeriesVO) result;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bundle keys are the same on tablet and phone
            if (AppConfig.ContentType.KIDS.getValue().equalsIgnoreCase(movieSeries.getCategory())) {
                intent.setClass(activity, AppConfig.isRefreshRequired ? AcOttKidsSeriesDetailTablet.class : AcOttKidsSeriesDetailPhone.class);
                // Kids screens read the id as "itemId", while regular series screens read it as
                // "movieId".
                bundle.putString(AppConfig.isRefreshRequired ? "itemId" : "itemId", activity.contentId);
            } else {
                intent.setClass(activity, AppConfig.isRefreshRequired ? AcOttSeriesTablet.class : AcOttSeriesPhone.class);
                bundle.putString(AppConfig.isRefreshRequired ? "movieId" : "movieId", activity.contentId);
            }
            // subPageId is always sent as an empty string.
            bundle.putString(AppConfig.isRefreshRequired ? "subPageId" : "subPageId", "");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
