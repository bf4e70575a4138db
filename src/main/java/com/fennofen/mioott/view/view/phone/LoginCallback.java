/*
 * Handles the login result for the main phone screen. Failure shows a toast; success refreshes the
 * account area and then prompts to enable downloads, with a callback that ignores the answer.
 */
package com.fennofen.mioott.view.view.phone;

import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.UserInfoVO;

class LoginCallback implements ResultCallback {
        private final AcOttMainPhone phone;

        LoginCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onFailed(Object msg) {
            String err = "Login Unsuccessful";
            // Only a UserInfoVO supplies a status code as the message; any other failure value
            // keeps the default text.
            if( msg instanceof UserInfoVO ) {
                UserInfoVO userInfo = (UserInfoVO) msg;
                err = userInfo.getErrorInfoVO().getStatusCode();
            }
            Toast.makeText( phone.activity, err, Toast.LENGTH_SHORT ).show();

        }

        @Override
        public void onSuccess(Object msg) {

            phone.updateAccountUi();
            // The answer to the download prompt is ignored by NoOpLoginCallback.
            CommonUtils.promptEnableDownload(phone.activity, new NoOpLoginCallback(this));
        }
    }
