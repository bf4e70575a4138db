package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.app.util.ActionCallback;

/**
 * Starts episode playback once the action succeeds. Failure leaves the page as it is.
 */
class ReloadDetailCallback implements ActionCallback {
    final SeriesView content;
    ReloadDetailCallback(SeriesView parent) { content = parent; }
    @Override
    public void onSuccess(Object result) {
        content.playEpisode();
    }
    @Override
    public void onFailed(Object result) { }
}
