package com.fennofen.mioott.view.view.phone;

import android.view.View;

/**
 * Passes pageLimit and false, the reverse of the toggle listener's count and true.
 */
class MyDownloadEditClickListener implements View.OnClickListener {
    final com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads;

     MyDownloadEditClickListener( com.fennofen.mioott.view.view.phone.AcMyDownloadPhone downloads) {
        this.downloads = downloads;
    }


    @Override
    public void onClick(View v) {
         // This is also the pair the load task uses, via visibleCount.
         downloads.showDownloads(downloads.pageLimit);
         downloads.setExpanded(false);
    }
}
