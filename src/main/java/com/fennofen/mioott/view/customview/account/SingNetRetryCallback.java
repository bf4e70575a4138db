/*
 * Used when the SingNet check answers without a successful SingNet result: a later successful
 * login plays the SeriesView episode.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class SingNetRetryCallback implements ResultCallback {
    final SingNetCheckCallback owner;

    SingNetRetryCallback(SingNetCheckCallback owner) {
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
