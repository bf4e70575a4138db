package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.ActionCallback;

/**
 * After login, downloads the movie captured by DownloadClickListener, not the one bound to the
 * detail view at that time.
 */
class DownloadLoginCallback implements ActionCallback {
    final DownloadClickListener owner;

    DownloadLoginCallback(DownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        this.owner.detailView.startDownload(this.owner.movie);
    }

    /**
     * A failed login cancels the download silently.
     */
    @Override
    public void onFailed(Object object) {
    }
}
