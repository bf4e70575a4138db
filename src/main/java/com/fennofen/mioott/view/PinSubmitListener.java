/*
 * When the pin is complete, stores it on AcParentalControl and sends it with
 * AppConfig.pendingNotificationAction to displayTitledMessage, and TimestampCallback records the
 * time on success.
 */
package com.fennofen.mioott.view;

import com.fennofen.mioott.util.AppConfig;

class PinSubmitListener implements PasswordEditText.OnPinEnteredListener {
        final AcParentalControl parentalControl;

        PinSubmitListener(AcParentalControl parental) {
            parentalControl = parental;
        }

        // User Just finish inputting the pin
        @Override
        public void onPinEntered(String str) {
            // Stored on the activity before the call, and this stored field is the value sent.
            parentalControl.pin = str;
            AppConfig.dataSource.displayTitledMessage(parentalControl, new TimestampCallback(this),
                    parentalControl.pin, AppConfig.pendingNotificationAction);
        }
    }
