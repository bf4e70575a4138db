/*
 * Result callback whose success and failure methods both do nothing, for places where a result
 * needs no handling.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;

class NoOpLoginCallback implements ResultCallback {
        private final LoginCallback owner;

        NoOpLoginCallback(LoginCallback callbackCtx) {
            this.owner = callbackCtx;
        }

        @Override
        public void onFailed(Object msg) { }

        @Override
        public void onSuccess(Object msg) { }
    }
