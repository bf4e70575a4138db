package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieVO;

import java.util.List;

class SeriesListCallback implements ResultCallback {

    final AcOttSeriesPhone activity;

    SeriesListCallback(AcOttSeriesPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {

        // A null result leaves the header unchanged. Any other result must be a List of MovieVO.
        if (result != null) {
            List<MovieVO> moviesList = (List<MovieVO>) result;
            activity.seriesHeaderView.showMovies(moviesList);
        }

    }

}
