/*
 * Receives the result of the login step started by ItemClickListener: on success it opens the
 * tapped item, and on failure it shows a short toast, using the adapter's context in both cases.
 */
package com.fennofen.mioott.view.adapter;

import android.widget.Toast;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserInfoVO;

class ItemLoginCallback implements ResultCallback {
    final ItemClickListener owner;
    final ItemVO item;

    ItemLoginCallback(ItemClickListener owner, ItemVO item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSuccess(Object result) {
        CommonUtils.openItem(owner.adapter.context, this.item);
    }

    @Override
    public void onFailed(Object param) {
        // Fallback text, kept when the failure payload is not a UserInfoVO.
        String msg = "Login Unsuccessful";
        if (param instanceof UserInfoVO) {
            UserInfoVO login = (UserInfoVO) param;
            msg = login.getErrorInfoVO().getStatusCode();
        }
        Toast.makeText(owner.adapter.context, msg, Toast.LENGTH_SHORT).show();
    }
}
