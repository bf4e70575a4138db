/*
 * Worker thread started by the loading screen that restores saved login state and issues startup
 * requests away from the UI thread. It loads the stored user and the login flag, then requests the
 * package map. It then pauses active downloads, schedules an EPG refresh and finally sets
 * initDone.
 */
package com.fennofen.mioott.view.view;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.EpgRefreshScheduler;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PrefManager;

class LoadingThread extends Thread {

    final AcLoading loading;

    LoadingThread(AcLoading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        // The user info is loaded first because UserMapCallback reads AppConfig.userInfoBean when
        // the package map arrives.
        AppConfig.userInfoBean = CommonUtils.loadUserInfo(PrefManager.getInstance(loading.context));
        AppConfig.isCacheEnabled = CommonUtils.readLoginFlag(PrefManager.getInstance(loading.context));
        // Results arrive through the callbacks. initDone below only records that this method
        // reached its end; loginDone is set separately by LoadedFlagCallback.
        AppConfig.dataSource.hideItem(new UserMapCallback(this));
        AppConfig.dataSource.openScreen(loading.context, new EmptyCallback2(this));
        DownloadDbHelper.pauseActiveDownloads(DownloadDbHelper.getDatabase(loading.context));
        EpgRefreshScheduler.scheduleEpgRefresh(loading.getApplicationContext(), 0);
        AppConfig.dataSource.resumeScreen(loading.context, new LoadedFlagCallback(this));
        Logger.log(AcLoading.TAG, "set isLoadingCompleted=true");
        loading.initDone = true;
    }
}
