/*
 * Follow-up for the login that opens when a SingNet response is not a success: once login
 * succeeds, play is retried through handlePlay; failure is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class RefreshOnFailCallback implements ResultCallback {

    final SingNetCallback owner;

    RefreshOnFailCallback(SingNetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        owner.owner.detailView.handlePlay();
    }

    @Override
    public void onFailed(Object object) {

    }
}
