/*
 * Plays the KidsDetailView episode when the awaited call succeeds; a failure does nothing, so
 * playback is not started.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class RefreshCallback implements ResultCallback {
    final KidsDetailView owner;

    RefreshCallback(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        owner.playEpisode();
    }

    @Override
    public void onFailed(Object result) {

    }
}
