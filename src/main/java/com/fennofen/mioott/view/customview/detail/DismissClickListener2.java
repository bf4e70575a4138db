/*
 * Closes the ChoosePackageDialog it was built with by calling dismiss when the view it is set on
 * is clicked.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final ChoosePackageDialog dialog;

	DismissClickListener2(ChoosePackageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
