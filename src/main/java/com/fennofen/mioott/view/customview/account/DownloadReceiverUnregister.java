/*
 * Holds the broadcast receiver registered for a download and unregisters it from the owner's
 * activity when cancel() is called. A second cancel() would make unregisterReceiver throw
 * IllegalArgumentException, since the receiver is no longer registered.
 */
package com.fennofen.mioott.view.customview.account;

import com.fennofen.mioott.util.CategoryType;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;

class DownloadReceiverUnregister implements CategoryType {
  final DownloadStreamCallback parent;

  final DownloadMsgReceiver receiver;

  DownloadReceiverUnregister(DownloadStreamCallback parent, DownloadMsgReceiver receiver) {
    this.parent = parent;
    this.receiver = receiver;
  }

  @Override
  public void cancel() {
    this.parent.owner.activity.unregisterReceiver(this.receiver);
  }
}
