package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * A login callback that does nothing on either outcome.
 */
class EmptyLoginCallback implements ActionCallback {
    final KidsDetailView host;

    EmptyLoginCallback(KidsDetailView parent) {
        this.host = parent;
    }

    @Override
    public void onFailure(Object result) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
