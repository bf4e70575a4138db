/*
 * Posts an IP address taken from params[0] to AppConfig.singNetUrl, together with fixed app and
 * network-type fields. It then maps the reply's result, network flag, line id and message into a
 * SingNet. doInBackground passes the raw reply to parseSingNet. onPostExecute calls onSuccess for
 * any non-null SingNet and onFailed otherwise.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;

import com.fennofen.mioott.util.Logger;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.LineResponseField;
import com.fennofen.mioott.api.fields.NetworkParam;
import com.fennofen.mioott.api.fields.NotificationParam;
import com.fennofen.mioott.model.SingNet;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import org.json.JSONObject;

public class SingNetTask extends AsyncTask<String, Void, SingNet> {

    private ResultCallback callback;

    public SingNetTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected SingNet doInBackground(String... params) {

        String response = null;
        JSONObject requestContent = new JSONObject();
        try {
            requestContent.put(NetworkParam.APP_ID.getParamName(), "AND");
            requestContent.put(NetworkParam.NETWORK_TYPE.getParamName(), "WIFI");
            requestContent.put(NetworkParam.APP_KEY.getParamName(),
                    "YOUR_APP_KEY");
            requestContent.put(NetworkParam.IP_ADDRESS.getParamName(),
                    params[0]);
            requestContent.put(NotificationParam.APP_NAME.getValue(), AppConfig.appName);
            // Exceptions here are swallowed and leave response null, which parseSingNet turns into
            // null and thus onFailed.
            response = CommonUtils.fetchUrlContent(AppConfig.singNetUrl, requestContent.toString(), false, true);
            if (AppConfig.requestCounter > 0) {
                Logger.log("GetSingNet request = " + requestContent.toString());
                Logger.log("GetSingNet response = " + response);
            }
        } catch (Exception e) {
        }

        return parseSingNet(response);
    }

    @Override
    protected void onPostExecute(SingNet result) {

        if (result != null && callback != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    private SingNet parseSingNet(String response) {
        // A null, empty or whitespace-only reply yields null, so the callback receives
        // onFailed(null).
        if (response == null || response.length() == 0 || response.trim().equals("")) {
			return null;
		}
        JSONObject siNetObj = null;
        SingNet netInfo = null;

        try {
            // The model is created before parsing. A reply that is not valid JSON therefore still
            // returns a non-null SingNet with default fields, which onPostExecute reports as
            // success.
            netInfo = new SingNet();

            siNetObj = new JSONObject(response);
            // Missing keys read as "" for text fields and false for the network flag through the
            // opt getters.
            netInfo.setResult(siNetObj.optString(LineResponseField.RESULT.getValue()));
            netInfo.setSingNet(siNetObj.optBoolean(LineResponseField.SING_NET.getValue()));
            netInfo.setLineId(siNetObj.optString(LineResponseField.LINE_ID.getValue()));
            netInfo.setMessage(siNetObj.optString(LineResponseField.MESSAGE.getValue()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return netInfo;
    }
}
