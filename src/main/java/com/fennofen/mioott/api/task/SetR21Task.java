/*
 * Registers an R21 PIN together with a mobile number through the set-PIN service, and reports the
 * outcome through a ResultCallback. doInBackground takes the PIN in params[0] and the mobile
 * number in params[1], adds AppConfig device and app fields, and posts the body with
 * CommonUtils.sendRequestWithToken. parseStatus reduces the reply to "success", "fail" or "".
 * onPostExecute calls onSuccess only for "success".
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

public class SetR21Task extends AsyncTask<String, Void, String> {
    private ResultCallback callback;
    private Context context;

    public SetR21Task(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context  = context;
    }

    /**
     * The boolean under the ActionType.SETSTATUS key maps true to "success" and false to "fail". A
     * null or unparsable reply, a missing key or a non-boolean value is caught and returns "".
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
            jsonObject.put(AuthRequestField.PIN.getKey(), params[0]);
            // Both params are required; with fewer than two the request is never sent and the
            // result becomes "".
            jsonObject.put(AuthRequestField.MOBILE_NO.getKey(), params[1]);
            jsonObject.put(AuthRequestField.APP_NAME.getKey(), AppConfig.appName);
            // The user id is added only when a user bean exists with a non-empty id.
            if( AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()) ) {
                jsonObject.put(AuthRequestField.USER_ID.getKey(), AppConfig.userInfoBean.getUserId());
            }

            resultJson  = CommonUtils.sendRequestWithToken(context, AppConfig.setR21PinUrl, jsonObject.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                // mask the PIN before logging the request
                JSONObject loggedRequest = new JSONObject(jsonObject.toString());
                loggedRequest.put(AuthRequestField.PIN.getKey(), "****");
                Logger.log("SetR21() request = " + loggedRequest.toString());
                Logger.log("SetR21() response = " + resultJson);
            }
        } catch (Exception e) {
        }

        // An exception above leaves resultJson null, and parseStatus then returns "".
        return parseStatus(resultJson);
    }

    @Override
    protected void onPostExecute(String status) {
        // "fail" and "" both reach onFailed unchanged; the callback must be non-null.
        if( status != null && "success".equals(status) ) {
            callback.onSuccess(status);
        }
        else {
            callback.onFailed(status);
        }
    }
}
