/*
 * Checks a SingNet response before playback. When getSingNet is true and the result equals Success
 * in any letter case, it starts playback and shows a progress indicator. Any other answer, or a
 * failed request, opens login, with a follow-up that retries play once login succeeds.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.SingNet;

class SingNetCallback implements ResultCallback {

    final PlayButtonListener owner;

    SingNetCallback(PlayButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        SingNet singNet = (SingNet) response;
        // The response must be a SingNet, and its result must be non-null whenever getSingNet is
        // true, because the result is only compared in that case.
        if (singNet.getSingNet() && singNet.getResult().equalsIgnoreCase("Success")) {
            owner.detailView.playContent();
            CommonUtils.showProgress(owner.detailView.activity, "");
        } else {
            CommonUtils.openItemAfterLogin(new RefreshOnFailCallback(this), owner.detailView.activity, null);
        }
    }

    @Override
    public void onFailed(Object object) {
        CommonUtils.openItemAfterLogin(new LoginFailRefreshCallback(this), owner.detailView.activity, null);
    }
}
