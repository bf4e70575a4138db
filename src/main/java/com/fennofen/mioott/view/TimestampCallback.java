/*
 * On success, stores the current wall-clock time in epoch milliseconds, taken from new
 * Date().getTime(), in AppConfig.lastSyncTimestamp, while failure leaves the previous value
 * untouched.
 */
package com.fennofen.mioott.view;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

import java.util.Date;

class TimestampCallback implements ResultCallback {
        final PinSubmitListener pinListener;

        TimestampCallback(PinSubmitListener pin) {
            pinListener = pin;
        }

        @Override
        public void onFailed(Object o) {
        }

        @Override
        public void onSuccess(Object o) {
            Date d = new Date();
            long timestamp = d.getTime();
            AppConfig.lastSyncTimestamp = timestamp;
        }
    }
