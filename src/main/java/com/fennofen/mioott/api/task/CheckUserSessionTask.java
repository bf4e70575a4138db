/*
 * Checks with the user-session service whether a user token has an active session. doInBackground
 * sends device and app fields with the token from params[0] through CommonUtils.fetchUrlContent,
 * which needs no Context. parseSession reduces the reply to "true" when some UserSession entry is
 * active, and to "false" otherwise. Any error makes doInBackground return null, which
 * onPostExecute reports as onFailed("false").
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.DeviceParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUserSessionTask extends AsyncTask<String, Void, String> {
    private ResultCallback callback;
    private static final String TAG = "c";


    public CheckUserSessionTask(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Scans every UserSession entry, and one with isActive true is enough:
     * [{isActive:false},{isActive:true}] gives "true". A missing UserSession key gives "false". If
     * an exception occurs, it is logged and the value found so far is returned.
     */
    private String parseSession(JSONObject jsonObject) {
        String resultData = "false";
        if (jsonObject != null && !jsonObject.equals("")) {
            try {
                if (jsonObject.has("UserSession")) {
                    JSONArray userSession = jsonObject.optJSONArray("UserSession");
                    for (int i = 0; i < userSession.length(); i++) {
                        if (((JSONObject) userSession.get(i)).optBoolean("isActive")) {
                            resultData = "true";
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, TAG, e);
            }
        }

        return resultData;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... param) {

        String response = null;
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(DeviceParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            jsonObject.put(DeviceParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            // The phone number is always sent as an empty string.
            jsonObject.put(DeviceParam.PHONE_NO.getValue(), "");
            jsonObject.put(DeviceParam.USER_TOKEN.getValue(), param[0]);
            jsonObject.put(DeviceParam.APP_ID.getValue(), "AND");
            jsonObject.put(DeviceParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            jsonObject.put(DeviceParam.APP_NAME.getValue(), AppConfig.appName);

            response = CommonUtils.fetchUrlContent(AppConfig.userSessionUrl, jsonObject.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                // mask the user token before logging the request
                JSONObject loggedRequest = new JSONObject(jsonObject.toString());
                loggedRequest.put(DeviceParam.USER_TOKEN.getValue(), "****");
                Logger.log("CheckUserSession request = " + loggedRequest.toString());
                Logger.log("CheckUserSession response = " + response);
            }

            // A null or non-JSON response throws here, and the catch below makes the method return
            // null.
            return parseSession(new JSONObject(response));
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(final String resultCode) {
        // Null or empty results are reported as "false". Any other value counts as success only
        // when it equals "true", ignoring case. The callback must be non-null.
        if (!TextUtils.isEmpty(resultCode)) {
            if (resultCode.equalsIgnoreCase("true")) {
                callback.onSuccess(resultCode);
            } else {
                callback.onFailed(resultCode);
            }
        } else {
            callback.onFailed("false");
        }
    }

}
