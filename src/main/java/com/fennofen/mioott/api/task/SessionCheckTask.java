/*
 * Posts a TSI value to AppConfig.ndpUrl and extracts a response message from the reply's NDP info
 * array. doInBackground sends {TSI: params[0]} and parses a non-null reply with
 * parseSessionResponse. It returns null when the reply is missing or any exception occurs.
 * onPostExecute treats null or "" as failure and any other text as success.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.NdpField;
import com.fennofen.mioott.api.fields.TsiParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionCheckTask extends AsyncTask<String, Void, String> {

    private static final String tag = "K";
    private ResultCallback callback;

    public SessionCheckTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = null;
        JSONObject json = new JSONObject();
        try {
            json.put(TsiParam.TSI.getParamName(), params[0]);

            response = CommonUtils.fetchUrlContent(AppConfig.ndpUrl, json.toString(), false, true);
            if (AppConfig.requestCounter > 0) {
                Log.d(tag, "Service Check User Session() request = " + json.toString());
                Log.d(tag, "Service Check User Session() response = " + response);
            }

            if (response != null) {
                // A reply that is not valid JSON throws here, is caught below, and the task
                // returns null.
                return parseSessionResponse(new JSONObject(response));
            }
        } catch (Exception e) {
            Log.e(tag, tag, e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null && !result.equalsIgnoreCase("")) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    /**
     * Returns "" when the object is null, the NDP info key is absent, or the array is empty.
     */
    public String parseSessionResponse(JSONObject json) {
        String resultMsg = "";

        if (json == null || json.equals("")) {
            return resultMsg;
        }

        JSONArray jsonArr = null;
        JSONObject jsonObj = null;

        try {
            if (json.has(NdpField.NDP_INFO.getKey())) {
                jsonArr = json.optJSONArray(NdpField.NDP_INFO.getKey());
                // With several array entries, each one overwrites resultMsg, so only the last
                // entry's response text is returned. For example, two entries "A" then "B" give
                // "B". If the key holds a non-array value, the loop throws and the caught
                // exception leaves "".
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObj = jsonArr.getJSONObject(i);
                    resultMsg = jsonObj.optString(NdpField.NDP_RESPONSE.getKey());
                }
            }

        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
        return resultMsg;
    }

}
