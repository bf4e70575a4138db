/*
 * On success, opens the given item with CommonUtils.openItem whether or not a user is loaded in
 * AppConfig.userInfoBean; failures are ignored.
 */
package com.fennofen.mioott.util;

import com.fennofen.mioott.api.callback.ResultCallback;

import android.content.Context;
import android.text.TextUtils;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserInfoBean;

final class LoginItemCallback implements ResultCallback {

    final Context context;
    final ItemVO item;

    LoginItemCallback(Context context, ItemVO itemVO) {
        this.context = context;
        this.item = itemVO;
    }

    @Override
    public void onSuccess(Object data) {

        UserInfoBean userInfoBean = AppConfig.userInfoBean;
        if (userInfoBean != null) {
            TextUtils.isEmpty(userInfoBean.getUserId());
        }

        CommonUtils.openItem(context, item);
    }

    @Override
    public void onFailed(Object data) {

    }


}
