/*
 * Cancellable task that unregisters its download receiver from the activity of the detail view,
 * reached through its MovieDownloadCallback owner, when cancel is called.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.CategoryType;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;

class DownloadReceiverUnregister implements CategoryType {

    final MovieDownloadCallback owner;
    final DownloadMsgReceiver receiver;

    DownloadReceiverUnregister(MovieDownloadCallback owner, DownloadMsgReceiver receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    @Override
    public void cancel() {
        owner.owner.activity.unregisterReceiver(receiver);
    }
}
