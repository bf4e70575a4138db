/*
 * On success, passes the series captured at construction to the host KidsDetailView's
 * handleDownload; a failure is ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;

class LoginSuccessCallback implements ResultCallback {
    final KidsDetailView host;
    final MovieSeriesVO series;

    LoginSuccessCallback(KidsDetailView parent, MovieSeriesVO series) {
        this.host = parent;
        this.series = series;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        // Uses the series captured at construction, not host.series.
        this.host.handleDownload(this.series);
    }

}
