/*
 * Result callback for a series view that calls playEpisode once the awaited call succeeds; failure
 * is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class ReloadDetailCallback implements ResultCallback {
    final SeriesView content;
    ReloadDetailCallback(SeriesView parent) { content = parent; }
    @Override
    public void onSuccess(Object result) {
        content.playEpisode();
    }
    @Override
    public void onFailed(Object result) { }
}
