/*
 * ResultCallback that ignores both outcomes; the adapter reference it keeps is never read here.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpResultCallback implements ResultCallback {

    final SeriesSelectionAdapter host;

    NoOpResultCallback(SeriesSelectionAdapter host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailed(Object object) {

    }
}
