/*
 * Sends a package redemption for the current user off the main thread. doInBackground builds the
 * request from AppConfig and params[0] and posts it with sendRequestWithToken, using the
 * constructor's context. parseResult then copies two fields of the reply's message-info object
 * into a map. onPostExecute chooses onSuccess or onFailed by the status entry alone and passes the
 * same map either way, so the caller can read the result text in both cases. Unlike most tasks
 * here, parseResult returns null rather than an empty map when there is no usable reply.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.PackageField;
import com.fennofen.mioott.api.fields.PackageParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Redeems the free trial of the package id in params[0] for the logged-in user. The result map
 * holds the reply's message-info result and status; the server alone decides, and only a status
 * of "success" (any case) counts as redeemed.
 */
public class RedeemPackageTask extends AsyncTask<String, Void, HashMap<String, String>> {

    private static final String TAG = "RedeemPackageTask";
    private ResultCallback callback;
    /**
     * Passed to sendRequestWithToken on the background thread.
     */
    private Context context;

    public RedeemPackageTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected HashMap<String, String> doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            request.put(PackageParam.LANGUAGE.getParamName(), "en");
            request.put(PackageParam.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            request.put(PackageParam.APP_ID.getParamName(), "AND");
            request.put(PackageParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(PackageParam.DEVICE_ID.getParamName(), AppConfig.deviceId);
            // An empty user id is sent when no user info has been loaded.
            request.put(PackageParam.USER_ID.getParamName(), AppConfig.userInfoBean != null ? AppConfig.userInfoBean.getUserId() : "");
            request.put(PackageParam.PACKAGE_ID.getParamName(), params[0]);

            response = CommonUtils.sendRequestWithToken(context, AppConfig.redeemPackageUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("RedeemPackage() request = " + request.toString());
                Logger.log("RedeemPackage() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseResult(response);
    }

    @Override
    protected void onPostExecute(HashMap<String, String> result) {
        if (callback == null) {
            return;
        }
        // The null check is needed because parseResult returns null for an empty or unreadable
        // reply. For example, status "Success" reaches onSuccess, while status "" reaches onFailed
        // with the map.
        if (result != null && "success".equalsIgnoreCase(result.get(PackageField.STATUS.getKey()))) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    private HashMap<String, String> parseResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            // getJSONObject throws when the message-info object is missing. Such a reply therefore
            // returns null rather than a map of empty strings.
            JSONObject messageInfo = json.getJSONObject(PackageField.MESSAGE_INFO.getKey());
            HashMap<String, String> result = new HashMap<String, String>();
            // A missing result or status is stored as an empty string by optString.
            result.put(PackageField.RESULT.getKey(), messageInfo.optString(PackageField.RESULT.getKey()));
            result.put(PackageField.STATUS.getKey(), messageInfo.optString(PackageField.STATUS.getKey()));
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }
}
