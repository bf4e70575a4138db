/*
 * Second link in the login chain: when TokenLoginCallback's request succeeds, it passes the
 * returned identity string to the next request and hands LoginCallback the result.
 */
package com.fennofen.mioott.util;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;

class MsisdnCallback implements ResultCallback {

    final TokenLoginCallback parent;

    final String msisdn;

    MsisdnCallback(TokenLoginCallback parentCallback, String msisdn) {

        super();

        this.parent = parentCallback;

        this.msisdn = msisdn;

    }

    public void onFailed(Object param) {

        // Uses 0, which is Toast.LENGTH_SHORT; the final callback is not told about the failure.
        Toast.makeText(parent.context, "Please login with wifi!", 0).show();

    }

    public void onSuccess(Object param) {

        String userIdentity = (String) param;

        // The cast fails for a non-String result, and substring(6) throws for a string shorter
        // than six characters. The same trimmed value is passed twice, together with the original
        // msisdn and the literal "MSISDN".
        AppConfig.dataSource.displayFlaggedMessageFull(parent.context, new LoginCallback(this, userIdentity), true, userIdentity.substring(6), userIdentity.substring(6), msisdn, "MSISDN", "", "");

    }

}
