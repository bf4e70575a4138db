/*
 * Result callback that ignores both success and failure; PackageDetailView passes it when it asks
 * the data source to open a screen.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.api.callback.ResultCallback;

class EmptyResultCallback implements ResultCallback {

    EmptyResultCallback(PackageDetailView packageView) {
        this.packageView = packageView;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailed(Object obj) {

    }

    final PackageDetailView packageView;
}
