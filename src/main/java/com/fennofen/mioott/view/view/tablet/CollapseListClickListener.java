/*
 * Collapses the account package list on click by re-rendering only owner.previewLimit items, then
 * switches the view-all toggle to its collapsed state.
 */
package com.fennofen.mioott.view.view.tablet;

import android.view.View;

class CollapseListClickListener implements View.OnClickListener {

    final AcMyAccountTablet owner;

    CollapseListClickListener(AcMyAccountTablet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.renderItems(owner.previewLimit);
        owner.updateViewAllToggle(false);
    }
}
