/*
 * Login result for DownloadClickListener: on success it calls handleDownload with the listener's
 * stored movie, resuming the download the click asked for; a failed login does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class DownloadLoginCallback implements ResultCallback {
    final DownloadClickListener owner;

    DownloadLoginCallback(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        this.owner.detailView.handleDownload(this.owner.movie);
    }

    @Override
    public void onFailed(Object object) {
    }
}
