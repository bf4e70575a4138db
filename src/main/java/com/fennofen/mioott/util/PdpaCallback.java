/*
 * Wraps a callback for a PDPA request. It records the outcome on the global user info bean, if one
 * exists, as "N" on failure or "Y" on success. In both cases it reports onSuccess(null), so the
 * caller proceeds either way.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

import com.fennofen.mioott.util.Logger;

final class PdpaCallback implements ResultCallback {

    final ResultCallback callback;

    PdpaCallback(ResultCallback Callback) {

        super();

        this.callback = Callback;

    }

    public void onFailed(Object param) {

        Logger.log("listenerLeftArrow clicksetPDPA fail");

        if (AppConfig.userInfoBean != null) {

            AppConfig.userInfoBean.setPdpa("N");

        }

        if (callback != null) {

            callback.onSuccess(null);

        }

    }

    public void onSuccess(Object param) {

        Logger.log("listenerLeftArrow clicksetPDPA successful");

        if (AppConfig.userInfoBean != null) {

            AppConfig.userInfoBean.setPdpa("Y");
            Logger.log("listenerLeftArrow click UserInfo");

        }

        if (callback != null) {

            callback.onSuccess(null);

        }

    }

}
