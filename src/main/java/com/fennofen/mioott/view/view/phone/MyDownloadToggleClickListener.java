/*
 * Expands the download list to every loaded record, or zero when none are loaded; this is the
 * counterpart of the edit listener, which shows pageLimit and collapses.
 */
package com.fennofen.mioott.view.view.phone;

import android.view.View;

class MyDownloadToggleClickListener implements View.OnClickListener {
    final com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads;

     MyDownloadToggleClickListener( com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads) {
        this.downloads = downloads;
    }



    @Override
    public void onClick(View v) {
         downloads.showDownloads(downloads.downloads != null ? downloads.downloads.size() : 0);
         downloads.setExpanded(true);
    }
}
