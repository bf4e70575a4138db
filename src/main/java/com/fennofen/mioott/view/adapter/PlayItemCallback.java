/*
 * ResultCallback that forwards success to the adapter's onLoginSuccess with the index captured at
 * construction; a failure is silently dropped.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

class PlayItemCallback implements ResultCallback {

    final SeriesSelectionAdapter host;
    final int index;

    PlayItemCallback(SeriesSelectionAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onSuccess(Object object) {
        host.onLoginSuccess(index);
    }

    @Override
    public void onFailed(Object object) {

    }
}
