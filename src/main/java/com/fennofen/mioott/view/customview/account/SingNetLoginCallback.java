/*
 * Used when the SingNet check call fails: after a successful login it plays the SeriesView
 * episode; a failed login does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class SingNetLoginCallback implements ResultCallback {
    final SingNetCheckCallback owner;

    SingNetLoginCallback(SingNetCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        owner.owner.playEpisode();
    }

    @Override
    public void onFailed(Object result) {

    }
}
