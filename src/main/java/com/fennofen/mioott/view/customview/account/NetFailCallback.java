/*
 * Used by SingNetCallback when the play check does not succeed: after a successful login it calls
 * the movie view's onPlayClick; failures are ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class NetFailCallback implements ResultCallback {
    final SingNetCallback netOwner;

    NetFailCallback(SingNetCallback netOwner) {
        this.netOwner = netOwner;
    }

    @Override
    public void onSuccess(Object dataObject) {
        this.netOwner.playClick.movieView.onPlayClick();
    }

    @Override
    public void onFailed(Object errors) {
    }
}
