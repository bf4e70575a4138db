/*
 * Cancellation hook stored on the activity after a download starts. cancel unregisters the
 * DownloadMsgReceiver from the activity it was registered on, reached through the
 * DownloadLicenseCallback's adapter.
 */
package com.fennofen.mioott.view.adapter;

import com.fennofen.mioott.util.CategoryType;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;

class ReceiverUnregisterCallback implements CategoryType {

    final DownloadLicenseCallback host;
    final DownloadMsgReceiver receiver;

    ReceiverUnregisterCallback(DownloadLicenseCallback host, DownloadMsgReceiver receiver) {
        this.host = host;
        this.receiver = receiver;
    }

    @Override
    public void cancel() {
        host.host.activity.unregisterReceiver(receiver);
    }
}
