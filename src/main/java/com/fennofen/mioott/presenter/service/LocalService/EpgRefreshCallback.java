/*
 * Result callback that RefreshEPGList passes to AppConfig.dataSource.openScreen on each broadcast;
 * both outcomes are ignored here.
 */
package com.fennofen.mioott.presenter.service.LocalService;

import com.fennofen.mioott.api.callback.ResultCallback;

class EpgRefreshCallback implements ResultCallback {
    final RefreshEPGList list;

    EpgRefreshCallback(RefreshEPGList list) {
        this.list = list;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onFailed(Object obj) {
    }
}
