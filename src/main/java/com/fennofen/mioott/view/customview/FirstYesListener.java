/*
 * Click handler for the two-button ActionDialog's yes button; a click only dismisses that dialog.
 */
package com.fennofen.mioott.view.customview;

import android.view.View;

class FirstYesListener implements View.OnClickListener {
	final ActionDialog owner;

	FirstYesListener(ActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
