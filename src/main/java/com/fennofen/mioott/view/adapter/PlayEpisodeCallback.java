package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * Calls EpisodeListView.playEpisode for index after the awaited step succeeds; failure does
 * nothing.
 */
class PlayEpisodeCallback implements ResultCallback {

    final EpisodeListView host;
    final int index;

    PlayEpisodeCallback(EpisodeListView host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onSuccess(Object object) {
        EpisodeListView.playEpisode(host, index);
    }

    @Override
    public void onFailed(Object object) {

    }
}
