/*
 * Callback for package genre view requests whose outcome needs no handling: both success and
 * failure are ignored.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyCallback implements ResultCallback {

    final PackageGenreView owner;

    EmptyCallback(PackageGenreView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailed(Object object) {

    }
}
