/*
 * Handles a login result for AcOttMainPhone: success refreshes the account UI and runs the terms
 * check with an IdleCallback, and failure shows a toast.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.model.UserInfoVO;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.api.callback.ResultCallback;

class MainPhoneCallback implements ResultCallback {
final AcOttMainPhone activity;

MainPhoneCallback(AcOttMainPhone activity) {
    this.activity = activity;
}

@Override
public void onSuccess(Object result) {
    activity.updateAccountUi();
    CommonUtils.checkTermsAndConditions(activity.activity, new IdleCallback(this));
}

@Override
public void onFailed(Object error) {
    String errorMessage = "Login Unsuccessful";
    // A UserInfoVO error supplies its status code as the message; any other error shows the
    // default text.
    if (error instanceof UserInfoVO) {
        errorMessage = ((UserInfoVO) error).getErrorInfoVO().getStatusCode();
    }
    Toast.makeText(activity.activity, errorMessage, Toast.LENGTH_SHORT).show();
}
}
