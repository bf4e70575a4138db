/*
 * Selects the SeriesView tab whose index is stored as an Integer tag on the clicked view, then
 * calls refreshTabs.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class EpisodeTabClickListener implements View.OnClickListener {
    final SeriesView owner;

    EpisodeTabClickListener(SeriesView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int tagIndex = ((Integer) v.getTag()).intValue();
        owner.selectedTab = tagIndex;
        owner.refreshTabs();
    }
}
