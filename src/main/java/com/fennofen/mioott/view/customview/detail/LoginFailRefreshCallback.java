/*
 * Follow-up for the login that opens after a SingNet request fails: once login succeeds, play is
 * retried through handlePlay; a failed login does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class LoginFailRefreshCallback implements ResultCallback {

    final SingNetCallback owner;

    LoginFailRefreshCallback(SingNetCallback owner) {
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
