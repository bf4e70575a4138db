/*
 * Plays the SeriesView episode when the awaited call succeeds; on failure nothing happens and
 * playback is not started.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class ReloadCallback implements ResultCallback {
    final SeriesView owner;

    ReloadCallback(SeriesView owner) {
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
