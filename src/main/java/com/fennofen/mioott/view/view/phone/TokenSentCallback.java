/*
 * Records under "sentTokenToServer" that a token reached the server; a failure writes nothing, so
 * the stored flag keeps whatever value it had.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.PrefManager;

class TokenSentCallback implements ResultCallback {
      final AccountPhoneListener holder;

     TokenSentCallback( AccountPhoneListener holder) {
        this.holder = holder;
    }

    @Override
    public void onFailed(Object result) {

    }

    @Override
    public void onSuccess(Object result) {
        PrefManager.getInstance(holder.phone.context).putBoolean2("sentTokenToServer", true);
    }
}
