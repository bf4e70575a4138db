/*
 * Continues an episode click after a successful login by calling the KidsDetailView's onPlayClick
 * through the listener's owner; a failed login does nothing.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class EpisodeLoginCallback implements ResultCallback {
    final EpisodeClickListener2 owner;

    EpisodeLoginCallback(EpisodeClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        owner.owner.onPlayClick();
    }

    @Override
    public void onFailed(Object result) {

    }
}
