/*
 * On success it reads the global user info and, when that is present, passes its user ID to
 * TextUtils.isEmpty. Neither callback changes the view or any shared state.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.UserInfoBean;

class UserBeanCallback implements ResultCallback {
	final KidsDetailView owner;

	UserBeanCallback(KidsDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object object) {
		UserInfoBean userInfoBean = AppConfig.userInfoBean;
		if (userInfoBean != null) {
			TextUtils.isEmpty(userInfoBean.getUserId());
		}

	}

	@Override
	public void onFailed(Object object) {
	}
}
