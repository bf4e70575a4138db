package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * Ignores both results.
 */
class NoOpPhoneCallback implements ActionCallback {
        private final AcOttMainPhone phone;

        NoOpPhoneCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onFailure(Object result) {

        }

        @Override
        public void onSuccess(Object result) {

        }
    }
