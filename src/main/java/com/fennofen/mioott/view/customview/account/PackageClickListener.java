/*
 * Handles a click on a package row's subscribe icon in ChoosePackageDialog: a logged-in user is
 * shown that package's subscription, and a logged-out user is sent through login with
 * ReturnToActivityCallback.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.PackageInfoVO;

class PackageClickListener implements View.OnClickListener {
    final ChoosePackageDialog dialog;
    final PackageInfoVO packageInfo;

    PackageClickListener(ChoosePackageDialog dialog, PackageInfoVO vo) {
        this.dialog = dialog;
        this.packageInfo = vo;
    }

    @Override
    public void onClick(View v) {
        // A null package makes the click do nothing, the analytics event included; that event
        // records the subscribe popup as the entry point.
        if (this.packageInfo != null) {
            if (AppConfig.isNotificationEnabled) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribeIframe, PackEvents.createPackEntryBundle(ParamsBuilder.normalizeKey(this.packageInfo.getTitle()), PackEvents.PackPageKeys.packSubscribePopup));
            }
            if (AppConfig.isUserLoggedIn()) {
                CommonUtils.showPackageSubscription(this.dialog.context, this.packageInfo);
            } else {
                CommonUtils.openItemAfterLogin(new ReturnToActivityCallback(this), this.dialog.context, null);
            }
        }
    }
}
