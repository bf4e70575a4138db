/*
 * Receives the package map requested by LoadingThread, stores it globally and triggers automatic
 * login. It then shows an advert when a stored user with a non-empty id exists.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.Map;

class UserMapCallback implements ResultCallback {

    final LoadingThread loadingFlow;

    UserMapCallback(LoadingThread loadingThread) {
        this.loadingFlow = loadingThread;
    }

    @Override
    public void onFailed(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
        // The map is stored before autoLogin is called, so the later steps can read it. A failure
        // skips both the storing and the login.
        AppConfig.packagesById = (Map) result;
        loadingFlow.loading.autoLogin();
        if (AppConfig.userInfoBean != null && !AppConfig.userInfoBean.getUserId().isEmpty()) {
            CommonUtils.showAdvert(loadingFlow.loading.context);
        }
    }
}
