/*
 * Handles the result of registering an email and password for the signed-in account. It keeps the
 * email, password and token it was built with, so CredentialUpdateCallback or the pending fields
 * on the account view can use them later.
 */
package com.fennofen.mioott.view.view.phone;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.play.R;

class RegistrationCallback implements ResultCallback {

			final  AccountPhoneListener owner;
			final String email;
			final String password;
			final String token;
			RegistrationCallback(AccountPhoneListener listener,String email,String password,String token){
				owner=listener;
				this.email=email;
				this.password=password;
				this.token=token;
			}
			@Override
			public void onSuccess(Object taskResult) {
				// Without a fiber id the credentials are updated at once. Otherwise they are
				// parked on the view as pending and the login page asks for the OTP that
				// confirms them.
				if(TextUtils.isEmpty(AppConfig.userInfoBean.getFiberId())) {
					// The home page is shown before the update request returns;
					// CredentialUpdateCallback then moves the view to page 5 on success.
					owner.phone.accountView.showHomePage();
					CommonUtils.dispatchToServiceWithIds(owner.phone.activity, new CredentialUpdateCallback(this), email, password, token);
				}else{
					owner.phone.accountView.pendingEmail=email;
					owner.phone.accountView.pendingPassword=password;
					owner.phone.accountView.pendingToken=token;
					owner.phone.accountView.showPage1();
				}
			}
	@Override
	public void onFailed(Object taskResult) {
		// Only a String result equal, ignoring case, to the taken-email message shows a toast,
		// with cached text under "200228" used first. Every other failure is silent.
		if (taskResult instanceof String) {
            String str = (String) taskResult;
            if (str.equalsIgnoreCase("This email is already taken")){
                Toast.makeText(owner.phone.activity,AppConfig.cachedNameMap.get("200228") != null ?
						AppConfig.cachedNameMap.get("200228") : owner.phone.getResources().getText(R.string.msg_accounterror33),
                        Toast.LENGTH_SHORT).show();

            }
		}
		}

		}
