/*
 * When the call it is handed to succeeds, retries play through the detail view's handlePlay;
 * failure is ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class RefreshCallback implements ResultCallback {

    final PlayButtonListener owner;

    RefreshCallback(PlayButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        owner.detailView.handlePlay();
    }

    @Override
    public void onFailed(Object object) {

    }
}
