package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * Result callback that ignores both success and failure.
 */
class NoOpResultCallback implements ResultCallback {

    final EpisodeListView host;

    NoOpResultCallback(EpisodeListView host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailed(Object object) {

    }
}
