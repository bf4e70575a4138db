/*
 * Once a pin is fully entered, passes it to AppConfig.dataSource.hideMessage together with an
 * EnterPinSuccessCallback, which handles the outcome on this activity.
 */
package com.fennofen.mioott.view;

import com.fennofen.mioott.util.AppConfig;

class EnterR21PinListener implements PasswordEditText.OnPinEnteredListener {
        final EnterR21Activity activity;

        EnterR21PinListener(EnterR21Activity enterActivity) {
            activity = enterActivity;
        }

        @Override
        public void onPinEntered(String str) {
            AppConfig.dataSource.hideMessage(activity, new EnterPinSuccessCallback(this), str);
        }
    }
