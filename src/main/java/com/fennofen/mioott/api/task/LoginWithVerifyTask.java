/*
 * Fetches a token for the signed-in user off the main thread. doInBackground builds a request from
 * the AppConfig device fields, the user id in params[0] and the email from AppConfig.userInfoBean.
 * It sends the request through CommonUtils.sendRequestWithToken, using the application instance as
 * context, so it relies on the login token that LoginTask stored. parseToken turns the reply into
 * a map with at most one entry, and onPostExecute routes that entry to onSuccess or onFailed.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.AccountParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.presenter.application.OttApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Gets the single sign-on token that a content provider's app takes, for the logged-in user whose
 * id is in params[0]. The result map holds "success" with the token ("st_token"), or "failed" with
 * the reply's message. An unreadable or missing reply leaves the map empty.
 */
public class LoginWithVerifyTask extends AsyncTask<String, Void, Map<String, String>> {

    private static final String TAG = "LoginWithVerifyTask";
    /**
     * May be null, in which case onPostExecute returns without reporting anything.
     */
    private ResultCallback callback;

    public LoginWithVerifyTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            request.put(AccountParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(AccountParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            request.put(AccountParam.APP_ID.getValue(), "AND");
            request.put(AccountParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            request.put(AccountParam.USER_ID.getValue(), params[0]);
            // An empty email is sent when no user info has been loaded.
            request.put(AccountParam.EMAIL.getValue(), AppConfig.userInfoBean != null ? AppConfig.userInfoBean.getEmail() : "");
            request.put(AccountParam.APP_NAME.getValue(), AppConfig.appName);

            // The token belongs to the logged-in user, so the login token goes with the request.
            response = CommonUtils.sendRequestWithToken(OttApplication.getInstance(), AppConfig.loginByUserIdUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("LoginByUserId() request = " + request.toString());
                Logger.log("LoginByUserId() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseToken(response);
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        if (callback == null) {
            return;
        }
        // A String failure lets the caller offer the player chooser; null means no usable reply.
        if (result.containsKey("success")) {
            callback.onSuccess(result.get("success"));
        } else {
            callback.onFailed(result.get("failed"));
        }
    }

    /**
     * "success" needs the result "success" (any case) and a non-empty token.
     */
    private Map<String, String> parseToken(String response) {
        // Never returns null, so onPostExecute can call containsKey directly.
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(response);
            String token = json.optString("st_token");
            // Both conditions are needed. For example, {"result":"SUCCESS","st_token":""} goes to
            // "failed" with the reply's message.
            if ("success".equalsIgnoreCase(json.optString("result")) && !TextUtils.isEmpty(token)) {
                result.put("success", token);
            } else {
                result.put("failed", json.optString("message"));
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }
}
