/*
 * Runs the account lookup off the main thread. doInBackground builds one JSON request from the
 * device fields in AppConfig and the id in params[0], posts it with CommonUtils.fetchUrlContent
 * and hands the raw reply to parseAutoFill. Any exception while building or sending leaves the
 * reply null, and parseAutoFill turns that into null. onPostExecute then runs on the main thread
 * and reports a non-null value object through onSuccess and null through onFailed(null).
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.AccountParam;
import com.fennofen.mioott.api.fields.RegistrationParam2;
import com.fennofen.mioott.model.AutoFillVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import org.json.JSONObject;

/**
 * Looks up the TV account of the NRIC / FIN in params[0]. The reply's message, TV number
 * ("iptvno") and IP address fill an AutoFillVO; a missing or unreadable reply gives null.
 */
public class AutoFillTask extends AsyncTask<String, Void, AutoFillVO> {

    private static final String TAG = "AutoFillTask";
    /**
     * Receives the outcome. When it is null, onPostExecute drops the result.
     */
    private ResultCallback callback;

    public AutoFillTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected AutoFillVO doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            request.put(AccountParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(AccountParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            request.put(AccountParam.APP_ID.getValue(), "AND");
            request.put(AccountParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            request.put(AccountParam.APP_NAME.getValue(), AppConfig.appName);
            // params[0] is read without a length check. Running with no argument throws
            // ArrayIndexOutOfBoundsException, which is caught below, so the task ends as
            // onFailed(null).
            request.put(RegistrationParam2.NRIC.getParamName(), params[0]);

            response = CommonUtils.fetchUrlContent(AppConfig.appUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("AutoFill() request = " + request.toString());
                Logger.log("AutoFill() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseAutoFill(response);
    }

    @Override
    protected void onPostExecute(AutoFillVO result) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(null);
        }
    }

    /**
     * optString gives an empty string for an absent key, so any JSON object, even {}, yields a
     * non-null AutoFillVO and so reaches onSuccess. Only an empty reply, or text that is not a
     * JSON object, gives null.
     */
    private AutoFillVO parseAutoFill(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            AutoFillVO autoFillVO = new AutoFillVO();
            autoFillVO.setMessage(json.optString("message"));
            autoFillVO.setIptvno(json.optString("iptvno"));
            autoFillVO.setIpaddress(json.optString("ipaddress"));
            return autoFillVO;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }
}
