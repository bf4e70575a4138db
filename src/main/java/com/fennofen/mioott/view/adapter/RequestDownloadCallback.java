/*
 * ResultCallback that, on success, starts the download of the stored episode at the stored row
 * position through the adapter's startDownload. On failure nothing happens and no download is
 * started.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.EpisodeVO;

class RequestDownloadCallback implements ResultCallback {

    final SeriesSelectionAdapter host;
    final EpisodeVO episode;
    final int position;

    RequestDownloadCallback(SeriesSelectionAdapter host, EpisodeVO episode, int position) {
        this.host = host;
        this.episode = episode;
        this.position = position;
    }

    @Override
    public void onSuccess(Object object) {
        host.startDownload(episode, position);
    }

    @Override
    public void onFailed(Object object) {

    }
}
