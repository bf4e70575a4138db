/*
 * Result callback tied to the main phone screen whose success and failure methods both do nothing.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpPhoneCallback implements ResultCallback {
        private final AcOttMainPhone phone;

        NoOpPhoneCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onFailed(Object result) {

        }

        @Override
        public void onSuccess(Object result) {

        }
    }
