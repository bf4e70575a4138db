package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * On success opens the owner's item in the host context; failure is ignored.
 */
class PlayCallback implements ResultCallback {
    final ReturnToActivityCallback owner;

    PlayCallback(ReturnToActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        CommonUtils.openItem(
                owner.owner.host.context,
                owner.owner.item
        );
    }

    @Override
    public void onFailed(Object data) {
        //Do nothing
    }
}
