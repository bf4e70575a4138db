/*
 * Collapses the owning KidsDetailView by calling setExpanded(false) on every click.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final KidsDetailView owner;

    CollapseClickListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.setExpanded(false);
    }
}
