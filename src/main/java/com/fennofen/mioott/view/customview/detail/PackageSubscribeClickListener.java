/*
 * Handles a tap on a package row's subscribe icon in the choose-package dialog. It may log a
 * pack-subscribe event tagged with the subscribe popup as its entry point. Then it sends a
 * logged-out user to login, with PackageLoginCallback to continue afterwards, or opens the
 * subscription screen for this package when the user is already logged in.
 */
package com.fennofen.mioott.view.customview.detail;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.PackageInfoVO;

class PackageSubscribeClickListener implements View.OnClickListener {

    /**
     * The dialog supplies the context used for the login and subscription screens.
     */
    final ChoosePackageDialog dialog;
    final PackageInfoVO packageInfo;

    PackageSubscribeClickListener(ChoosePackageDialog dialog, PackageInfoVO packageInfo) {
        this.dialog = dialog;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View v) {
        // A row without package data ignores the tap: it sends no analytics and opens nothing.
        if (packageInfo == null) return;
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribeIframe,
                    PackEvents.createPackEntryBundle(ParamsBuilder.normalizeKey(packageInfo.getTitle()), PackEvents.PackPageKeys.packSubscribePopup));
        }
        if (!AppConfig.isUserLoggedIn()) {
            CommonUtils.openItemAfterLogin(new PackageLoginCallback(this), dialog.context, null);
        } else {
            CommonUtils.showPackageSubscription(dialog.context, packageInfo);
        }
    }
}
