/*
 * Used by PlayClickListener for a free movie when the user is logged out and not on Wi-Fi: a
 * successful login calls onPlayClick; failures are ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class StreamFailCallback implements ResultCallback {
    final PlayClickListener playClick;

    StreamFailCallback(PlayClickListener playClick) {
        this.playClick = playClick;
    }

    @Override
    public void onSuccess(Object dataObject) {
        this.playClick.movieView.onPlayClick();
    }

    @Override
    public void onFailed(Object errors) {
    }
}
