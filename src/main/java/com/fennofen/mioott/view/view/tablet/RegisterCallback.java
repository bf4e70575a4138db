/*
 * Handles the reply to a registration request carrying an e-mail, password and NRIC. On failure it
 * reacts only to the server message for a taken e-mail, showing cached or bundled text. On success
 * it branches on whether the shared user info already has a fiber id.
 */
package com.fennofen.mioott.view.view.tablet;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class RegisterCallback implements ResultCallback {
    final AccountViewListener holder;
    final String email;
    final String password;
    final String nric;

    RegisterCallback(AccountViewListener listener, String email, String password, String nric) {
        holder = listener;
        this.email = email;
        this.password = password;
        this.nric = nric;
    }

    @Override
    public void onFailed(Object object) {
        // The match ignores case but needs the whole message, and the payload must be a String;
        // any other failure shows nothing.
        if (object instanceof String && ((String) object).equalsIgnoreCase("This email is already taken"))
            Toast.makeText(holder.activity.activity, AppConfig.cachedNameMap.get("200228") != null ? AppConfig.cachedNameMap.get("200228") : holder.activity.getResources().getText(R.string.msg_accounterror33), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object object) {
        // Without a fiber id, a second request saves the email, password and NRIC. With one, the
        // values are kept on accountView and the login page asks for the OTP that confirms them.
        if (TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
            holder.activity.accountView.showHomePage();
            // EmailPasswordCallback reads email and password back from this instance when the
            // second request succeeds.
            CommonUtils.dispatchToServiceWithIds(holder.activity.activity, new EmailPasswordCallback(this), email, password, nric);
        } else {
            holder.activity.accountView.registerEmail = email;
            holder.activity.accountView.registerPassword = password;
            holder.activity.accountView.registerConfirmPassword = nric;
            holder.activity.accountView.showLoginPage();
        }
    }
}
