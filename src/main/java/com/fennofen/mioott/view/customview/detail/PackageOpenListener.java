/*
 * Closes the package dialog and opens a tablet package screen for the clicked package, passing the
 * package id as the "packageId" extra.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Intent;
import android.view.View;

import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;

class PackageOpenListener implements View.OnClickListener {
    final ChoosePackageDialog dialog;

    final PackageInfoVO packageInfo;

    PackageOpenListener(ChoosePackageDialog dialog, PackageInfoVO packageInfo) {
        this.dialog = dialog;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = null;
        // A group-by value of "Yes" in any letter case opens the genre screen. Any other value,
        // including null, opens the detail screen, because equalsIgnoreCase returns false for
        // null.
        if ("Yes".equalsIgnoreCase(this.packageInfo.getPackageGroupBy())) {
            intent = new Intent(this.dialog.context, AcOttPackageGenreTablet.class);
        } else {
            intent = new Intent(this.dialog.context, AcOttPackageDetailTablet.class);
        }

        intent.putExtra("packageId", this.packageInfo.getPackageId());
        this.dialog.context.startActivity(intent);
    }
}
