/*
 * Item click listener holding an OnDemandView whose onItemClick does nothing, so a list given this
 * listener reacts to no taps.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final OnDemandView owner;

    NoOpItemClickListener(OnDemandView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
