/*
 * Sends the user to a screen once a result arrives. Success marks the notification as shown and
 * opens parental control. Failure also opens parental control when a notification action is
 * pending; otherwise it clears the stored email and opens the account screen in "registerEmail"
 * mode.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.view.AcParentalControl;

class ParentalControlCallback implements ResultCallback {
        private final AcOttMainPhone phone;

        ParentalControlCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onFailed(Object msg) {
            Intent intent1;
            // A pending action counts as absent when it is null, empty, or the text "null" in any
            // letter case.
            if(TextUtils.isEmpty(AppConfig.pendingNotificationAction)||AppConfig.pendingNotificationAction.equals("")|| AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {
                intent1 = new Intent(phone.activity, AcOttAccountPhone.class);
                Bundle bundle = new Bundle();
                // The stored email is cleared before the account screen opens for email
                // registration.
                AppConfig.userInfoBean.setEmail("");
                bundle.putString("TYPE", "registerEmail");
                intent1.putExtras(bundle);
            }else {
                intent1 = new Intent(phone.activity, AcParentalControl.class);
            }
            phone.activity.startActivity(intent1);
        }

        @Override
        public void onSuccess(Object msg) {
            AppConfig.isNotificationShown = true;
            Intent intent1 = new Intent(phone.activity, AcParentalControl.class);
            phone.activity.startActivity(intent1);
        }
    }
