package com.fennofen.mioott.view.view.tablet;

import java.util.TimerTask;

/**
 * Timer task that reloads the storage info of the downloads screen.
 */
class RefreshTimerTask extends TimerTask {

    /**
     * Runs on the Timer's own thread, not on the main thread.
     */
    final AcMyDownloadTablet owner;

    RefreshTimerTask(AcMyDownloadTablet owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadStorageInfo();
    }
}
