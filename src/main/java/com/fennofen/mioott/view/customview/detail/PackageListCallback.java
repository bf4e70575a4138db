/*
 * Fills a ChoosePackageDialog's package list once the package request succeeds. Each PackageInfoVO
 * is passed to the dialog's addPackageItem, then a 20 dp spacer is appended to the dialog's
 * packageList. A failed request leaves the dialog unchanged.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.PackageInfoVO;

import java.util.List;

/**
 * Called when package list has been obtained
 */
class PackageListCallback implements ResultCallback {
	final ChoosePackageDialog dialog;

	PackageListCallback(ChoosePackageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object object) {
		// This is an unchecked cast, so the result must be a List of PackageInfoVO; a null list
		// throws when the loop starts.
		List<PackageInfoVO> tmp = (List<PackageInfoVO>) object;

		for (PackageInfoVO pa : tmp) {
			dialog.addPackageItem(pa);
		}

		// Add view for extra spacing
		View spaceView = new View(dialog.context);
		// The width wraps content and the height is 20 dp converted to pixels, so the spacer only
		// adds vertical space after the last item.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(dialog.context, 20));
		spaceView.setLayoutParams(params);
		dialog.packageList.addView(spaceView);
	}

	@Override
	public void onFailed(Object object) {

	}
}
