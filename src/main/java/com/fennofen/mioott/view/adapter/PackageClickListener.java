/*
 * Opens a package screen for the PackageInfoVO that PackageGroupAdapter stores under
 * R.id.image_tag on each tile. Packages whose group-by value is "Yes" in any letter case go to the
 * genre screen, all others to the detail screen, and AppConfig.isRefreshRequired picks the tablet
 * or phone variant. The package id travels as the "packageId" extra.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.view.view.phone.AcOttPackageDetailPhone;
import com.fennofen.mioott.view.view.phone.AcOttPackageGenrePhone;
import com.fennofen.mioott.view.view.tablet.AcOttPackageDetailTablet;
import com.fennofen.mioott.view.view.tablet.AcOttPackageGenreTablet;
import com.fennofen.play.R;

class PackageClickListener implements View.OnClickListener
{
    final PackageGroupAdapter owner;

    PackageClickListener(PackageGroupAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        PackageInfoVO vo = (PackageInfoVO) view.getTag(R.id.image_tag);
        Intent intent;
        // The literal comes first, so a null group-by value falls through to the detail screen
        // instead of throwing.
        if ("Yes".equalsIgnoreCase(vo.getPackageGroupBy()))
        {

            intent = new Intent(owner.context, AppConfig.isRefreshRequired ? AcOttPackageGenreTablet.class : AcOttPackageGenrePhone.class);
        } else
        {
            intent = new Intent(owner.context, AppConfig.isRefreshRequired ? AcOttPackageDetailTablet.class : AcOttPackageDetailPhone.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("packageId", vo.getPackageId());
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
