/*
 * Cancellable task that, when cancel is called, unregisters its one download receiver from the
 * owner view's activity; Android throws IllegalArgumentException for a receiver no longer
 * registered.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.util.CategoryType;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;

class ReceiverUnregisterTask implements CategoryType {

    final MovieDetailView owner;
    final DownloadMsgReceiver receiver;

    ReceiverUnregisterTask(MovieDetailView owner, DownloadMsgReceiver receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    @Override
    public void cancel() {
        owner.activity.unregisterReceiver(receiver);
    }
}
