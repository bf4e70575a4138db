/*
 * Used by PlayClickListener for a paid movie when the user is logged out: after a successful login
 * it calls onPlayClick; failures are ignored.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class PurchaseCallback implements ResultCallback {
    final PlayClickListener playClick;

    PurchaseCallback(PlayClickListener playClick) {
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
