/*
 * Sends an R21 PIN to the authentication service in the background and reports the outcome through
 * a ResultCallback. doInBackground builds a JSON body from AppConfig device and app fields plus
 * the PIN in params[0], and posts it with CommonUtils.sendRequestWithToken. It passes the raw
 * reply to parseStatus, which reduces it to "success", "fail" or an empty string. onPostExecute
 * runs on the UI thread and calls onSuccess only for "success", otherwise onFailed.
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

public class AuthenticateR21Task extends AsyncTask<String, Void, String> {
    private ResultCallback callback;
    private Context context;

    public AuthenticateR21Task(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context  = context;
    }

    /**
     * Reads the boolean under the ActionType.SETSTATUS key: true gives "success" and false gives
     * "fail". A null or non-JSON reply, a missing key or a non-boolean value throws, and the empty
     * string is returned instead.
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
            // params[0] must hold the PIN; calling with no params throws here, so nothing is sent
            // and the result becomes "".
            jsonObject.put(AuthRequestField.PIN.getKey(), params[0]);
            jsonObject.put(AuthRequestField.APP_NAME.getKey(), AppConfig.appName);
            // The user id is sent only when a user bean exists and its id is non-empty; otherwise
            // the key is left out entirely.
            if( AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()) ) {
                jsonObject.put(AuthRequestField.USER_ID.getKey(), AppConfig.userInfoBean.getUserId());
            }

            resultJson  = CommonUtils.sendRequestWithToken(context, AppConfig.authenticateR21PinUrl, jsonObject.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                // mask the PIN before logging the request
                JSONObject loggedRequest = new JSONObject(jsonObject.toString());
                loggedRequest.put(AuthRequestField.PIN.getKey(), "****");
                Logger.log("AuthenticateR21() request = " + loggedRequest.toString());
                Logger.log("AuthenticateR21() response = " + resultJson);
            }
        } catch (Exception e) {
        }

        // Any exception above leaves resultJson null, which parseStatus turns into "".
        return parseStatus(resultJson);
    }

    @Override
    protected void onPostExecute(String status) {
        // Both "fail" and "" go to onFailed, which receives that string unchanged.
        if( status != null && "success".equals(status) ) {
            callback.onSuccess(status);
        }
        else {
            callback.onFailed(status);
        }
    }
}
