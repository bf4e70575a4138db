/*
 * Timer callback that refreshes the download screen's storage information by calling
 * loadStorageInfo on each run, on the Timer's thread.
 */
package com.fennofen.mioott.view.view.phone;

import java.util.TimerTask;

class MyDownloadTimerTask extends TimerTask {
    final com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads;

     MyDownloadTimerTask( com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads) {
        this.downloads = downloads;
    }



    @Override
    public void run() {
         downloads.loadStorageInfo();
    }
}
