/*
 * Registers the device off the main thread. doInBackground merges the AppConfig device and app
 * fields with the caller's user id, push token and push flag into one JSON request. It posts the
 * request with CommonUtils.fetchUrlContent, without the login token, and parseResult reduces the
 * reply to a map with at most one entry. onPostExecute then calls onSuccess or onFailed with that
 * map. parseResult never returns null, and an empty map, from no reply or unreadable JSON, goes to
 * onFailed.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.PushParam;
import com.fennofen.mioott.api.fields.RegisterDeviceApi;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers this device and its push token for a user. Params are: 0 the user id, 1 the push
 * token and 2 "Y" or "N" for push notifications. The result map holds "success" or "failed" with
 * the reply's result text; an unreadable or missing reply leaves it empty.
 */
public class RegisterDeviceTask extends AsyncTask<String, Void, Map<String, String>> {

    private static final String TAG = "RegisterDeviceTask";
    private ResultCallback callback;
    private Context context;

    public RegisterDeviceTask(Context context, ResultCallback callback) {
        this.context = context;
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
            request.put(PushParam.LANGUAGE.getParamName(), "en");
            request.put(PushParam.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            request.put(PushParam.APP_ID.getParamName(), "AND");
            request.put(PushParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(PushParam.DEVICE_ID.getParamName(), AppConfig.deviceId);
            request.put(PushParam.APP_NAME.getParamName(), AppConfig.appName);
            // Fewer than three params throws ArrayIndexOutOfBoundsException. It is caught below,
            // nothing is sent, and the task ends as an empty map passed to onFailed.
            request.put(PushParam.USER_ID.getParamName(), params[0]);
            request.put(PushParam.DEVICE_TOKEN.getParamName(), params[1]);
            // The push token fills both the device token field and the notification id field.
            request.put(PushParam.NOTIFICATION_ID.getParamName(), params[1]);
            request.put(PushParam.PUSH_NOTIFICATION_ON.getParamName(), params[2]);
            request.put(PushParam.DEVICE_MODEL.getParamName(), AppConfig.deviceModel);
            request.put(PushParam.APP_VERSION.getParamName(), AppConfig.appVersionName);
            request.put(PushParam.OS_VERSION.getParamName(), AppConfig.osVersion);

            response = CommonUtils.fetchUrlContent(AppConfig.deviceRegisterUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("RegisterDevice() request = " + request.toString());
                Logger.log("RegisterDevice() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseResult(response);
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        if (callback == null) {
            return;
        }
        // An empty map has neither key and falls to onFailed. A "failed" entry carries the
        // server's result text.
        if (result.containsKey("success")) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    /**
     * "success" needs the register-device info's result to be "success", in any case.
     */
    private Map<String, String> parseResult(String response) {
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getJSONObject throws when the register-device info object is missing, so the map
            // stays empty instead of holding "failed".
            JSONObject info = json.getJSONObject(RegisterDeviceApi.REGISTER_DEVICE_INFO.getValue());
            String value = info.optString(RegisterDeviceApi.RegisterDeviceResponseField.RESULT.getValue());
            // The raw value is kept under either key. For example, "SUCCESS" gives
            // {success=SUCCESS}, and a missing field gives "" stored under "failed".
            result.put("success".equalsIgnoreCase(value) ? "success" : "failed", value);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }
}
