/*
 * Last link in the login chain: four parent hops reach the root TokenLoginCallback, whose
 * PrefManager and final callback it uses.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

class TokenSendCallback implements ResultCallback {

    final UserInfoCallback parent;

    TokenSendCallback(UserInfoCallback parent) {

        this.parent = parent;

    }

    public void onFailed(Object param) {

        parent.parent.parent.parent.callback.onFailed(null);

    }

    public void onSuccess(Object param) {

        // The flag is stored before success is reported, so UserInfoCallback skips this send on
        // later logins.
        parent.parent.parent.parent.listener.putBoolean2("sentTokenToServer", true);

        parent.parent.parent.parent.callback.onSuccess(null);

    }

}
