/*
 * On success it asks the loading screen to schedule the main page. A failure is ignored, so
 * nothing is scheduled from here.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;

class HomeCheckCallback implements ResultCallback {

    final AcLoading loading;

    HomeCheckCallback(AcLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        loading.scheduleMain();
    }
}
