/*
 * Sets AppConfig.isNotificationShown when the call succeeds. A failure is ignored and leaves the
 * flag as it was.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class AcOttMainTabletParentalSuccessListener implements ResultCallback {
    final AcOttMainTablet tablet;

    AcOttMainTabletParentalSuccessListener(AcOttMainTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void onSuccess(Object objectResponse) {
        AppConfig.isNotificationShown = true;
    }

    @Override
    public void onFailed(Object error) {
    }
}
