/*
 * After a successful login, has SeriesView run checkPurchase; a failed login leaves the view
 * unchanged.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlaybackLoginCallback implements ResultCallback {
    final SeriesView owner;

    PlaybackLoginCallback(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        owner.checkPurchase();
    }

    @Override
    public void onFailed(Object result) {

    }
}
