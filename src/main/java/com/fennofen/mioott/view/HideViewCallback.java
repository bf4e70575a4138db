/*
 * Hides the AcParentalControl loading indicator whatever the request outcome, so it does not stay
 * visible after either reply.
 */
package com.fennofen.mioott.view;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;

class HideViewCallback implements ResultCallback {
        final AcParentalControl parentalControl;

        HideViewCallback(AcParentalControl parental) {
            parentalControl = parental;
        }

        // Hide the loading indicator
        @Override
        public void onFailed(Object o) {
            // GONE also frees the indicator's layout space.
            parentalControl.loadingIndicator.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Object o) {
            parentalControl.loadingIndicator.setVisibility(View.GONE);
        }
    }
