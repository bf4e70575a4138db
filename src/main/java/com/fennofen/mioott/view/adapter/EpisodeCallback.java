/*
 * Result callback bound to one episode and its list position: on success it asks the listener's
 * host to start downloading that episode at that index, and on failure it does nothing.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.EpisodeVO;

class EpisodeCallback implements ResultCallback {
    final EpisodeClickListener owner;
    final EpisodeVO episode;
    final int index;

    EpisodeCallback(EpisodeClickListener owner, EpisodeVO episode, int index) {
        this.owner = owner;
        this.episode = episode;
        this.index = index;
    }

    @Override
    public void onSuccess(Object result) {
        owner.host.startDownload(episode, index);
    }

    @Override
    public void onFailed(Object result) {

    }
}
