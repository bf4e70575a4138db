/*
 * Records in the app preferences, under sentTokenToServer, that a token reached the server.
 * Failures are ignored, leaving the flag unchanged.
 */
package com.fennofen.mioott.view.view.tablet;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.PrefManager;

class TokenSentCallback implements ResultCallback {
    final AccountViewListener holder;

    TokenSentCallback(AccountViewListener listener) {
        holder = listener;
    }

    @Override
    public void onFailed(Object object) {

    }

    @Override
    public void onSuccess(Object object) {
        PrefManager.getInstance(holder.activity.activity).putBoolean2("sentTokenToServer", true);
    }
}
