/*
 * Handles the result of a check for a series view. Success either plays the episode or opens
 * login. Failure opens the login flow with a callback that reruns checkPurchaseAndPlay.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.SingNet;

class SingNetCheckCallback implements ResultCallback {
    final SeriesView content;
    SingNetCheckCallback(SeriesView parent) { content = parent; }
    @Override
    public void onFailed(Object result) {
        CommonUtils.openItemAfterLogin(new ReloadCallback2(this), content.activity, null);
    }
    @Override
    public void onSuccess(Object result) {
        SingNet singNet = (SingNet) result;
        // Plays only when the SingNet flag is set and its result reads "Success" in any letter
        // case. The result must be a SingNet or the cast throws, and getResult is read only when
        // the flag is true.
        if (singNet.getSingNet() && singNet.getResult().equalsIgnoreCase("Success")) {
            content.playEpisode();
            CommonUtils.showProgress(content.activity, "");
        } else {
            CommonUtils.openItemAfterLogin(new ReloadCallback(this), content.activity, null);
        }
    }
}
