/*
 * Middle link of the registration chain. On success it records the first login and dispatches
 * device registration for the captured user id, using DeviceRegisterCallback. On failure it shows
 * a short error toast.
 */
package com.fennofen.mioott.view.view;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class RegisterAccountCallback implements ResultCallback {

    final RegisterDeviceCallback parent;

    RegisterAccountCallback(RegisterDeviceCallback registerDeviceCallback) {
        parent = registerDeviceCallback;
    }

    @Override
    public void onFailed(Object result) {
        // The toast text uses the cached server string for key 200228 when one exists, and falls
        // back to the bundled resource otherwise.
        Toast.makeText(parent.loading.context, AppConfig.cachedNameMap.get("200228") != null ? AppConfig.cachedNameMap.get("200228") : parent.loading.getResources().getText(R.string.msg_accounterror33), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        parent.loading.logFirstLogin(result);
        CommonUtils.dispatchToService(parent.loading.context, new DeviceRegisterCallback(this), parent.userId);
    }
}
