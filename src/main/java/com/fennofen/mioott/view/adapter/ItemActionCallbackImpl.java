/*
 * Turns a request result into an action for one ItemVO. Success opens the item through
 * CommonUtils.openItem in the owner's adapter context. Failure toasts the status code from a
 * UserInfoVO's error info, which must not be null, or a fixed login message for any other object.
 */
package com.fennofen.mioott.view.adapter;

import android.widget.Toast;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserInfoVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

class ItemActionCallbackImpl implements ResultCallback {
    final PackageItemClickListener owner;
    final ItemVO item;

    ItemActionCallbackImpl(PackageItemClickListener owner, ItemVO item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(Object userInfoVO) {
        CommonUtils.openItem(owner.adapter.context, item);
    }

    @Override
    public void onFailed(Object failMsg) {
        String errMsg = failMsg instanceof UserInfoVO ? ((UserInfoVO) failMsg).getErrorInfoVO().getStatusCode() : "Login Unsuccessful";
        Toast.makeText(owner.adapter.context, errMsg, Toast.LENGTH_SHORT).show();
    }
}
