/*
 * Handles the saveMessage reply that PlayClickListener requests for a free movie when a logged-out
 * user is on Wi-Fi.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.SingNet;

class SingNetCallback implements ResultCallback {
    final PlayClickListener playClick;

    SingNetCallback(PlayClickListener playClick) {
        this.playClick = playClick;
    }

    @Override
    public void onSuccess(Object dataObject) {
        // The cast requires a SingNet result. The movie plays only when getSingNet is true and the
        // result is "Success" in any case; any other reply, like a failed request, goes through
        // login and then to onPlayClick.
        SingNet sn = (SingNet) dataObject;
        if (sn.getSingNet() && sn.getResult().equalsIgnoreCase("Success")) {
            this.playClick.movieView.playMovie();
            CommonUtils.showProgress(this.playClick.movieView.activity, "");
            return;
        }
        CommonUtils.openItemAfterLogin(new NetFailCallback(this), this.playClick.movieView.activity, null);
    }

    @Override
    public void onFailed(Object errors) {
        CommonUtils.openItemAfterLogin(new SubscribeFailCallback(this), this.playClick.movieView.activity, null);
    }
}
