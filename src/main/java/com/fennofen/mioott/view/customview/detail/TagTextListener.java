/*
 * Copies the clicked view's tag, which must be a String, into the owner's starNameView.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

class TagTextListener implements View.OnClickListener {
    final KidsDetailView owner;

    TagTextListener(KidsDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.starNameView.setText((String) v.getTag());
    }
}
