/*
 * Collapses the downloads list on click by refreshing it with the owner's defaultLimit rows, then
 * sets the view-all toggle to collapsed.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

class DownloadCollapseClickListener implements View.OnClickListener {

    final AcMyDownloadTablet owner;

    DownloadCollapseClickListener(AcMyDownloadTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshList(owner.defaultLimit);
        owner.updateViewAllToggle(false);
    }
}
