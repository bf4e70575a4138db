/*
 * Root of the login callback chain. It holds the context, the PrefManager and the final callback,
 * which every later link reaches through parent fields. On success with a String, it starts the
 * next request with a MsisdnCallback.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;

final class TokenLoginCallback implements ResultCallback {

    final Context context;

    final PrefManager listener;

    final ResultCallback callback;

    TokenLoginCallback(Context Context, PrefManager SharedPrefsListener, ResultCallback Callback) {

        super();

        this.context = Context;

        this.listener = SharedPrefsListener;

        this.callback = Callback;

    }

    public void onFailed(Object param) {

        // Only shows a toast; the final callback is not notified.
        Toast.makeText(context, "Please login with wifi!", Toast.LENGTH_SHORT).show();

    }

    public void onSuccess(Object param) {

        String msisdn;

        // A result that is not a String starts nothing further, so the chain stops silently.
        if (param instanceof String) {

            msisdn = (String) param;

            AppConfig.dataSource.cancelMessage(context, new MsisdnCallback(this, msisdn), msisdn);

        }

    }

}
