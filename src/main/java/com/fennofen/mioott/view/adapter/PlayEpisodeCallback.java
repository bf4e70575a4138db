/*
 * ResultCallback that plays the episode at the stored index through the adapter's playEpisode on
 * success, and does nothing on failure.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlayEpisodeCallback implements ResultCallback {

    final SeriesSelectionAdapter host;
    final int index;

    PlayEpisodeCallback(SeriesSelectionAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onSuccess(Object object) {
        host.playEpisode(index);
    }

    @Override
    public void onFailed(Object object) {

    }
}
