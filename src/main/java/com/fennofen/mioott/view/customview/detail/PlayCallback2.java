/*
 * Result callback for a kids page that starts playback through playEpisode on success and ignores
 * failure.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlayCallback2 implements ResultCallback {
    final KidsDetailView page;
    PlayCallback2(KidsDetailView parent) { page = parent; }
    @Override
    public void onSuccess(Object result) {
        page.playEpisode();
    }
    @Override
    public void onFailed(Object result) { }
}
