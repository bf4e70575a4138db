/*
 * Verifies an R21 PIN together with a one-time code for a mobile number, and reports the outcome
 * through a ResultCallback. doInBackground takes the mobile number, PIN and OTP from params[0..2],
 * adds AppConfig device and app fields, and posts the body with CommonUtils.sendRequestWithToken.
 * parseStatus turns the reply into "success", "fail" or "". onPostExecute calls onSuccess for
 * "success" and onFailed for anything else.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ActionType;
import com.fennofen.mioott.api.fields.AuthRequestField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import com.fennofen.mioott.util.Logger;

import org.json.JSONObject;

public class VerifyR21PinWithOtpTask extends AsyncTask<String, Void, String> {
    private ResultCallback callback;
    private Context context;

    public VerifyR21PinWithOtpTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context  = context;
    }

    /**
     * Reads the boolean under the ActionType.SETSTATUS key: true gives "success" and false gives
     * "fail". A null or non-JSON reply, a missing key or a wrong type throws, and "" is returned.
     */
    private String parseStatus(String content) {
        String status = "";
        try {
            JSONObject jsonObject   = new JSONObject(content);

            status = jsonObject.getBoolean(ActionType.SETSTATUS.getValue()) ? "success" : "fail";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }

    @Override
    protected String doInBackground(String... params) {
        String resultJson       = null;
        JSONObject jsonObject   = new JSONObject();

        try {
            jsonObject.put(AuthRequestField.LANGUAGE.getKey(), "en");
            jsonObject.put(AuthRequestField.DEVICE_TYPE.getKey(), AppConfig.deviceType);
            jsonObject.put(AuthRequestField.APP_ID.getKey(), "AND");
            jsonObject.put(AuthRequestField.APP_KEY.getKey(), "YOUR_APP_KEY");
            jsonObject.put(AuthRequestField.DEVICE_ID.getKey(), AppConfig.deviceId);
            jsonObject.put(AuthRequestField.MOBILE_NO.getKey(), params[0]); // mobile number
            jsonObject.put(AuthRequestField.PIN.getKey(), params[1]); // R21 PIN
            // All three params must be present; with fewer the request is not sent and the result
            // becomes "".
            jsonObject.put(AuthRequestField.OTP.getKey(), params[2]);
            jsonObject.put(AuthRequestField.APP_NAME.getKey(), AppConfig.appName);
            // The user id is included only for a user bean whose id is non-empty.
            if( AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()) ) {
                jsonObject.put(AuthRequestField.USER_ID.getKey(), AppConfig.userInfoBean.getUserId());
            }

            resultJson  = CommonUtils.sendRequestWithToken(context, AppConfig.verifyR21PinUrl, jsonObject.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                // mask the PIN and OTP before logging the request
                JSONObject loggedRequest = new JSONObject(jsonObject.toString());
                loggedRequest.put(AuthRequestField.PIN.getKey(), "****");
                loggedRequest.put(AuthRequestField.OTP.getKey(), "****");
                Logger.log("VerifyR21PinWithOTP() request = " + loggedRequest.toString());
                Logger.log("VerifyR21PinWithOTP() response = " + resultJson);
            }
        } catch (Exception e) {
        }

        // resultJson is still null after any exception, and parseStatus turns that into "".
        return parseStatus(resultJson);
    }

    @Override
    protected void onPostExecute(String status) {
        // Only the exact string "success" counts; "fail" or "" is passed to onFailed as is.
        if( status != null && "success".equals(status) ) {
            callback.onSuccess(status);
        }
        else {
            callback.onFailed(status);
        }
    }
}
