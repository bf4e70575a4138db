/*
 * Handles subscribe clicks on a PackageDetailView: a logged-in user goes straight to the package
 * subscription, while others first log in, and PackageCheckCallback then decides whether
 * subscription is still needed.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

class PackageSubscribeClickListener implements View.OnClickListener {
    final PackageDetailView owner;

    PackageSubscribeClickListener(PackageDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new PackageCheckCallback(this), this.owner.context, null);
        } else {
            CommonUtils.showPackageSubscription(this.owner.context, this.owner.packageDetails);
        }
    }
}
