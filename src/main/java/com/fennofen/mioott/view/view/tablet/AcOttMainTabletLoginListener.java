/*
 * Handles a login result for the tablet main screen. Success refreshes the menu visibility, and
 * failure shows a short toast.
 */
package com.fennofen.mioott.view.view.tablet;

import android.widget.Toast;

import com.fennofen.mioott.model.UserInfoVO;
import com.fennofen.mioott.api.callback.ResultCallback;

class AcOttMainTabletLoginListener implements ResultCallback {
    final AcOttMainTablet tablet;

    AcOttMainTabletLoginListener(AcOttMainTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void onSuccess(Object result) {
        tablet.updateMenuVisibility();
    }

    @Override
    public void onFailed(Object failedResult) {
        String msg = "Login Unsuccessful";
        // The fixed text is kept unless the failure object is a UserInfoVO, in which case its
        // error status code is shown instead.
        if (failedResult instanceof UserInfoVO) {
            String statusCode = ((UserInfoVO) failedResult).getErrorInfoVO().getStatusCode();
            msg = statusCode;
        }
        Toast.makeText(tablet.activity, msg, Toast.LENGTH_SHORT).show();
    }
}
