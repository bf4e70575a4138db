/*
 * Result of the login step started by ItemPlayClickListener. Success opens the stored item using
 * the grid adapter's context, and failure shows a short toast.
 */
package com.fennofen.mioott.view.adapter;

import android.widget.Toast;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserInfoVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

class LoginItemCallback implements ResultCallback {

    final ItemVO item;

    final ItemPlayClickListener parent;

    LoginItemCallback(ItemPlayClickListener itemPlayClickListener, ItemVO item) {
        this.parent = itemPlayClickListener;
        this.item = item;
    }

    @Override
    public void onSuccess(Object o) {
        CommonUtils.openItem(parent.owner.context, item);
    }

    @Override
    public void onFailed(Object o) {
        // The default text is replaced by the status code when the failure carries a UserInfoVO;
        // its getErrorInfoVO must then return non-null.
        String message = "Login Unsuccessful";
        if(o instanceof UserInfoVO){
            message = ((UserInfoVO)o).getErrorInfoVO().getStatusCode();
        }
        Toast.makeText(parent.owner.context, message, Toast.LENGTH_SHORT).show();
    }
}
