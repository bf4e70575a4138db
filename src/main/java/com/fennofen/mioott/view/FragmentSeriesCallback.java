/*
 * Opens a series detail screen from NotificationDetailFragment once a MovieSeriesVO arrives. The
 * series category chooses between the kids screen and the regular screen, and
 * AppConfig.isRefreshRequired chooses between the tablet and phone class. The fragment's
 * contentId, set earlier by FragmentNotificationCallback, is passed as the id.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.os.Bundle;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.view.view.phone.AcOttKidsSeriesDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.mioott.view.view.tablet.AcOttKidsSeriesDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttSeriesTablet;

class FragmentSeriesCallback implements ResultCallback {

    final NotificationDetailFragment fragment;

    FragmentSeriesCallback(NotificationDetailFragment fragment) {
        this.fragment = fragment;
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
                // A true isRefreshRequired selects the tablet class; false selects the phone
                // class.
                intent.setClass(fragment.getActivity(), AppConfig.isRefreshRequired ? AcOttKidsSeriesDetailTablet.class : AcOttKidsSeriesDetailPhone.class);
                // Kids screens take the id under "itemId", while regular series screens take it
                // under "movieId" below.
                bundle.putString(AppConfig.isRefreshRequired ? "itemId" : "itemId", fragment.contentId);
            } else {
                intent.setClass(fragment.getActivity(), AppConfig.isRefreshRequired ? AcOttSeriesTablet.class : AcOttSeriesPhone.class);
                bundle.putString(AppConfig.isRefreshRequired ? "movieId" : "movieId", fragment.contentId);
            }
            // subPageId is an empty string whichever screen is chosen.
            bundle.putString(AppConfig.isRefreshRequired ? "subPageId" : "subPageId", "");
            intent.putExtras(bundle);
            // getActivity() must be non-null here, so the fragment has to still be attached when
            // the response arrives.
            fragment.getActivity().startActivity(intent);
        }
    }

}
