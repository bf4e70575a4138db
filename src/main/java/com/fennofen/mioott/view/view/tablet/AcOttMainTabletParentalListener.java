/*
 * Opens a follow-up screen from the tablet main screen once a call completes. Success marks the
 * notification as shown and opens AcParentalControl. Failure opens AcParentalControl or the
 * account screen, depending on AppConfig.pendingNotificationAction.
 */
package com.fennofen.mioott.view.view.tablet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.AcParentalControl;

class AcOttMainTabletParentalListener implements ResultCallback {
    final AcOttMainTablet tablet;

    AcOttMainTabletParentalListener(AcOttMainTablet tablet) {
        this.tablet = tablet;
    }

    @Override
    public void onFailed(Object failedResult) {
        Intent intent;
        // A pending action counts only if it is non-null, non-empty and not the word "null" in any
        // letter case. Any other value opens the account screen with TYPE set to registerEmail.
        if (!TextUtils.isEmpty(AppConfig.pendingNotificationAction)
                && !AppConfig.pendingNotificationAction.equals("") && !AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {

            intent = new Intent(tablet.activity, AcParentalControl.class);
        } else {
            intent = new Intent(tablet.activity, AcOttAccountTablet.class);
            Bundle b = new Bundle();
            b.putString("TYPE", "registerEmail");
            intent.putExtras(b);
        }
        tablet.activity.startActivity(intent);
    }

    @Override
    public void onSuccess(Object objectResponse) {
        AppConfig.isNotificationShown = true;
        Intent intent = new Intent(tablet.activity, AcParentalControl.class);
        tablet.activity.startActivity(intent);
    }
}
