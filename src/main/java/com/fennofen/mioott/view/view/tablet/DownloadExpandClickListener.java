/*
 * Expands the downloads list on click to every loaded download, then switches the view-all toggle
 * to its expanded state.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

class DownloadExpandClickListener implements View.OnClickListener {

    final AcMyDownloadTablet owner;

    DownloadExpandClickListener(AcMyDownloadTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null downloads list counts as zero, so refreshList(0) is called instead.
        int total = owner.downloads != null ? owner.downloads.size() : 0;
        owner.refreshList(total);
        owner.updateViewAllToggle(true);
    }
}
