/*
 * Serves as a ResultCallback for the tablet main screen whose success and failure handlers both do
 * nothing, so the call's outcome is dropped.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;

class AcOttMainTabletEmptyListener implements ResultCallback {
    final AcOttMainTablet tablet;

    AcOttMainTabletEmptyListener(AcOttMainTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailed(Object failedResult) {
    }
}
