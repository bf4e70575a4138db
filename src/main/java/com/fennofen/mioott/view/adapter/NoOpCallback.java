/*
 * Result callback whose success and failure handlers both do nothing, so a request made with it
 * produces no follow-up in the UI.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpCallback implements ResultCallback {
    final SeriesSelectionAdapter owner;

    NoOpCallback(SeriesSelectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailed(Object result) {

    }
}
