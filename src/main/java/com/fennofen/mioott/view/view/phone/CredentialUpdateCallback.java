/*
 * After a credential update started by RegistrationCallback succeeds, copies that callback's email
 * and password into the shared user info and shows account page 5; failures do nothing.
 */
package com.fennofen.mioott.view.view.phone;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class CredentialUpdateCallback implements ResultCallback {

	final RegistrationCallback parent;
	CredentialUpdateCallback(RegistrationCallback parent){
		this.parent=parent;
	}

	@Override
	public void onSuccess(Object taskResult) {
		AppConfig.userInfoBean.setEmail(parent.email);
		AppConfig.userInfoBean.setPassword(parent.password);
		parent.owner.phone.accountView.showPage5();
	}

	@Override
	public void onFailed(Object taskResult) {

	}
}
