/*
 * Resumes a download after login: success makes the listener's MovieDetailView download the
 * listener's movie, while failure does nothing, so the download is dropped.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class DownloadLoginCallback implements ResultCallback {

    final DownloadClickListener owner;
    DownloadLoginCallback(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        owner.owner.downloadMovie(owner.movie);
    }

    @Override
    public void onFailed(Object object) {

    }
}
