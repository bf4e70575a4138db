/*
 * Sets the owner's starNameText to the clicked view's tag. Any tag that is neither a String nor
 * null makes the cast throw.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

class TagSelectListener implements View.OnClickListener {
  final KidsDetailView owner;

  TagSelectListener(KidsDetailView owner) {
    this.owner = owner;
  }

  public void onClick(View view) {
    this.owner.starNameText.setText((String)view.getTag());
  }
}
