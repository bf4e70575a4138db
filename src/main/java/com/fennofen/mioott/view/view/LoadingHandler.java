/*
 * Message-driven startup sequence for the loading activity: each message code runs one stage and
 * usually posts the next code to the same handler. The normal path runs 1 (start the splash
 * timer), then 2 (initData). Later, code 3 leads to 5 (the maintenance check), which goes either
 * to the maintenance page or to 4 (the version check). Code 6 starts channel loading. Codes -1 and
 * -2 finish the activity and exit the process, and -2 first shows a time-out toast.
 */
package com.fennofen.mioott.view.view;

import android.os.Handler;
import android.os.Message;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.play.R;

class LoadingHandler extends Handler {

    final AcLoading loading;

    LoadingHandler(AcLoading loading) {
        this.loading = loading;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                /*
                     Loading config file,reset all url.
                 */
                Logger.log(AcLoading.TAG, "Loading config file,reset all url");
                loading.startSplashTimer();
                // Stage 2 is posted rather than called directly, so it runs in a later pass of the
                // message loop, after this call returns.
                loading.handler.sendEmptyMessage(2);
                break;
            case 2:
                /*
                   auto login and initialization
                 */
                Logger.log(AcLoading.TAG, "auto login and initialization");
                loading.initData();
                break;
            case 3:
                /*
                   initialization completed
                 */
                Logger.log(AcLoading.TAG, "loading complete, check version");
                loading.handler.sendEmptyMessage(5);
                break;
            case 4:
                /*
                    check apk's version for update    and open main page
                 */
                Logger.log(AcLoading.TAG, "check version, show home page");
                loading.checkUpdate();
                break;
            case 5:
                /*
                    check maintenance info
                 */
                if (AppConfig.maintenanceInfo != null && AppConfig.maintenanceInfo.getShowMaintenancePage() != null && AppConfig.maintenanceInfo.getShowMaintenancePage().equals("true")) {
                    loading.openMaintenance();
                } else {
                    loading.handler.sendEmptyMessage(4);
                }
                break;
            case 6:
                loading.startChannelLoad();
                break;
            case -1:
                // Exit code 0 ends the whole process right after the activity finishes, so
                // messages still in the queue are never handled.
                loading.finish();
                System.exit(0);
                break;
            case -2:
                CommonUtils.showToastView(loading.context, loading.getString(R.string.time_out));
                loading.finish();
                System.exit(0);
                break;
        }
        super.handleMessage(msg);
    }
}
