/*
 * Callback given to the login flow by PlayEpisodeClickListener. A successful login resumes by
 * calling onPlayClick on the listener's kids page; failure does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlayAfterLoginCallback implements ResultCallback {
    final PlayEpisodeClickListener clickListener;
    PlayAfterLoginCallback(PlayEpisodeClickListener parent) { clickListener = parent; }
    @Override
    public void onSuccess(Object result) {
        clickListener.page.onPlayClick();
    }
    @Override
    public void onFailed(Object result) { }
}
