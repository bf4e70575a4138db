/*
 * Fills the owning ChoosePackageDialog once a package request succeeds: it adds one item per
 * returned package, then adds a 20dp empty view after them. A failed request leaves the list
 * unchanged.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;
import android.widget.LinearLayout;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.PackageInfoVO;

import java.util.List;

class PackageListCallback implements ResultCallback {

    final ChoosePackageDialog owner;

    PackageListCallback(ChoosePackageDialog dialog){
        owner = dialog;
    }

    @Override
    public void onSuccess(Object result) {

        // The cast does not check the element types, and a null result makes the loop throw
        // NullPointerException.
        List<PackageInfoVO> packages = (List<PackageInfoVO>) result;

        for(PackageInfoVO packageInfoVO : packages) {

            owner.addPackageItem(packageInfoVO);
        }

        // Spacer below the last package item
        View view = new View(owner.context);
        // The width wraps the content, and the 20dp height is converted to pixels for the dialog's
        // context.
        view
                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(owner.context, 20.0F)));
        owner.packageList.addView(view);
    }

    @Override
    public void onFailed(Object obj) {

    }

}
