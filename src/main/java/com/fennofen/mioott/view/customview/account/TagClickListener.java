/*
 * Copies the clicked view's tag into the owner's starNameText. The tag must be a String or null,
 * or the cast throws ClassCastException.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class TagClickListener implements View.OnClickListener {
  final KidsDetailView owner;

  TagClickListener(KidsDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View view) {
    this.owner.starNameText.setText((String)view.getTag());
  }
}
