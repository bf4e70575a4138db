/*
 * Receives taps on OnDemandView's episode grid; the handler body is empty, so a tap starts no
 * action here.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;
import android.widget.AdapterView;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {

    final OnDemandView owner;
    EpisodeItemClickListener(OnDemandView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
