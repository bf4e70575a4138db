/*
 * Sends the user's yes or no answer to the data-protection terms and reports whether the server
 * accepted it. doInBackground posts a JSON body through sendRequestWithToken holding the user id,
 * the mobile number under two keys and the answer. parseResult pulls the result string out of the
 * reply's PDPA object, and onPostExecute routes it to onSuccess or onFailed. Unlike the other
 * tasks, the callback receives a string in both cases.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.PolicyResponseField;
import com.fennofen.mioott.api.fields.UserContactParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import org.json.JSONObject;

/**
 * Stores the user's answer to the personal data terms. Params are: 0 the user id, 1 the user's
 * mobile number and 2 "Y" or "N". The result string is the reply's "PDPA" result, "" when the
 * reply cannot be read; only "success" (any case) counts as success.
 */
public class SetPdpaTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "SetPdpaTask";
    private ResultCallback callback;
    private Context context;

    public SetPdpaTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            request.put(UserContactParam.LANGUAGE.getParamName(), "en");
            request.put(UserContactParam.APP_ID.getParamName(), "AND");
            request.put(UserContactParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(UserContactParam.APP_NAME.getParamName(), AppConfig.appName);
            request.put(UserContactParam.USER_ID.getParamName(), params[0]);
            request.put(UserContactParam.USER_MOBILE.getParamName(), params[1]);
            // The same params[1] value is sent under both mobile keys.
            request.put(UserContactParam.MobileNo.getParamName(), params[1]);
            request.put(UserContactParam.PDPA.getParamName(), params[2]);

            response = CommonUtils.sendRequestWithToken(context, AppConfig.updatePdpaUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("UpdatePDPA() request = " + request.toString());
                Logger.log("UpdatePDPA() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        // parseResult never returns null, so onPostExecute always gets a string.
        return parseResult(response);
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback == null) {
            return;
        }
        // On failure the callback gets the server's own text, or "" when there was no readable
        // reply.
        if ("success".equalsIgnoreCase(result)) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    private String parseResult(String response) {
        if (TextUtils.isEmpty(response)) {
            // "" rather than null, so onPostExecute has a value to pass to onFailed.
            return "";
        }
        try {
            JSONObject json = new JSONObject(response);
            // getJSONObject throws when the PDPA object is absent, and the catch then yields "".
            JSONObject pdpa = json.getJSONObject(PolicyResponseField.PDPA.getValue());
            // optString gives "" for a missing result, which counts as failure.
            return pdpa.optString(PolicyResponseField.RESULT.getValue());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return "";
    }
}
