/*
 * Cancel handle that unregisters the download message receiver from the owning view's activity.
 * DownloadSuccessCallback stores it as the activity's pendingCallback right after registering that
 * receiver.
 */
package com.fennofen.mioott.view.customview.detail;

import com.fennofen.mioott.util.CategoryType;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;

class ReceiverUnregisterCallback2 implements CategoryType {
    final DownloadSuccessCallback parent;
    final DownloadMsgReceiver receiver;

    ReceiverUnregisterCallback2(DownloadSuccessCallback parent, DownloadMsgReceiver receiver) {
        this.parent = parent;
        this.receiver = receiver;
    }

    @Override
    public void cancel() {
        parent.owner.activity.unregisterReceiver(receiver);
    }
}
