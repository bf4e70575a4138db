/*
 * Hands a fetched series list to the owner's seriesView as recommendations; a null result or a
 * failed call changes nothing.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;

import java.util.List;

/**
 * Callback for series list.
 */
class SeriesListCallback implements ResultCallback {

    final AcOttSeriesTablet owner;

    SeriesListCallback(AcOttSeriesTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            List seriesList = (List) result;
            owner.seriesView.addRecommendations(seriesList);
        }
    }

    @Override
    public void onFailed(Object result) {
    }
}
