package com.fennofen.mioott.view;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;

/**
 * Confirms a resent OTP with a toast; a failed send stays silent and shows the user nothing.
 */
class OtpSentCallback implements ResultCallback {
        final AcParentalControl parentalControl;

        OtpSentCallback(AcParentalControl parental) {
            parentalControl = parental;
        }

        // Do nothing if got error
        @Override
        public void onFailed(Object o) {}

        // Show a Toast message informing success OTP send
        @Override
        public void onSuccess(Object o) {
            Toast.makeText(parentalControl, "New OTP is sent to your mobile number.",
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
