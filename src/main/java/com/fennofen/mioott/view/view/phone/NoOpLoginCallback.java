package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.core.util.ActionCallback;

/**
 * Ignores both outcomes. It is passed where a callback is required but nothing follows.
 */
class NoOpLoginCallback implements ActionCallback {
        private final LoginCallback owner;

        NoOpLoginCallback(LoginCallback callbackCtx) {
            this.owner = callbackCtx;
        }

        @Override
        public void onFailure(Object msg) { }

        @Override
        public void onSuccess(Object msg) { }
    }
