/*
 * On cancel, unregisters the given DownloadMsgReceiver from the owner's activity. The receiver
 * must still be registered there, since Android throws IllegalArgumentException for one that is
 * not.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;
import com.fennofen.mioott.util.CategoryType;

class ReceiverUnregisterCallback implements CategoryType {
    final DownloadStarter holder;
    final DownloadMsgReceiver receiver;

    ReceiverUnregisterCallback(DownloadStarter holder, DownloadMsgReceiver receiver) {
        this.holder = holder;
        this.receiver = receiver;
    }

    @Override
    public void cancel() {
        holder.owner.activity.unregisterReceiver(receiver);
    }
}
