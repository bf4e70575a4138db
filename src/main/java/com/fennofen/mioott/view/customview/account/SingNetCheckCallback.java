/*
 * Decides SeriesView playback from a SingNet check. A SingNet user whose result is "Success" plays
 * at once; anything else, including a failed call, goes through login and plays once that
 * succeeds.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.SingNet;

class SingNetCheckCallback implements ResultCallback {
    final SeriesView owner;

    SingNetCheckCallback(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        SingNet singNet = (SingNet) response;
        // The comparison ignores case, and getResult must not be null.
        if (singNet.getSingNet() && singNet.getResult().equalsIgnoreCase("Success")) {
            owner.playEpisode();
            CommonUtils.showProgress(owner.activity, "");
        } else {
            CommonUtils.openItemAfterLogin(new SingNetRetryCallback(this), owner.activity, null);
        }
    }

    @Override
    public void onFailed(Object response) {
        CommonUtils.openItemAfterLogin(new SingNetLoginCallback(this), owner.activity, null);
    }
}
