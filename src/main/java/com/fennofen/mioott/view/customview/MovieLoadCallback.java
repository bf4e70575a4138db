/*
 * Result callback for a movie lookup that stores the loaded MovieVO on the owning
 * WatchHistoryPopup and hides its container.
 */
package com.fennofen.mioott.view.customview;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieVO;

class MovieLoadCallback implements ResultCallback {
    final WatchHistoryPopup owner;

    MovieLoadCallback(WatchHistoryPopup watchHistoryPopup) {
        owner = watchHistoryPopup;
    }

    @Override
    public void onSuccess(Object resultObj) {
        if (resultObj instanceof MovieVO) {
            owner.movie = ((MovieVO) resultObj);
        }
        // The container is hidden on every success, even when the result is not a MovieVO and no
        // movie was stored.
        owner.container.setVisibility(View.GONE);
    }//:~

    @Override
    public void onFailed(Object resultObj) {
    }//:~
}//:~
