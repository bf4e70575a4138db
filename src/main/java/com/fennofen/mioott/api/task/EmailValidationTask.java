/*
 * Asks the server to check an email address for the current user and passes the server's email
 * status message to a ResultCallback. doInBackground posts a JSON body of device and app fields
 * plus the address to AppConfig.validateEmailUrl. parseStatusMap then turns the reply into a
 * one-entry map whose key, "Success" or "Fail", decides which callback method receives the
 * message. The request carries no password, so it is logged unmasked.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.AccountParam;
import com.fennofen.mioott.api.fields.EmailStatusField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * parameters :
 * param 0: emailId
 */
public class EmailValidationTask extends AsyncTask<String, Void, Map<String, String>> {

    private static final String TAG = "h";
    private ResultCallback callback;
    private Context context;

    public EmailValidationTask(Context _context, ResultCallback _callback) {
        this.callback = _callback;
        this.context = _context;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * The key depends only on the status code: 403 gives "Fail", and any other value gives
     * "Success", including a missing code, which optInt reads as 0. The message is the
     * EMAIL_STATUS value, or "" if absent. Example: status 403 with status text "taken" gives
     * {"Fail": "taken"}, while status 200 with the same text gives {"Success": "taken"}.
     */
    private Map<String, String> parseStatusMap(JSONObject result) {
        Map<String, String> statusMap = new HashMap<String, String>();
        try {
            if (result != null && !result.equals("")) {

                int status = result.optInt(EmailStatusField.STATUS_CODE.getKey());
                String key = "Success";
                if (status == 403) {
                    key = "Fail";
                }
                String message = result.optString(EmailStatusField.EMAIL_STATUS.getKey());
                statusMap.put(key, message);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return statusMap;
    }

    @Override
    public Map<String, String> doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();

        try {
            //Set generic param
            request.put(AccountParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(AccountParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            request.put(AccountParam.APP_ID.getValue(), "AND");
            request.put(AccountParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            request.put(AccountParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());
            request.put(AccountParam.EMAIL.getValue(), params[0]);
            request.put(AccountParam.APP_NAME.getValue(), AppConfig.appName);

            //Execute
            response = CommonUtils.sendRequestWithToken(context, AppConfig.validateEmailUrl, request.toString(), false, true);
            if (AppConfig.requestCounter > 0) {
                String msg = "EmailValidation() request = " + request;
                Log.d(TAG, msg);

                msg = "EmailValidation() response = " + response;
                Log.d(TAG, msg);
            }

            // A null or non-JSON reply throws in the JSONObject constructor, so the task returns
            // null instead of a map.
            return parseStatusMap(new JSONObject(response));
        } catch (Exception ex) {
            Log.e(TAG, TAG, ex);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Map<String, String> lResult) {

        // A null or empty map reports a failure with an empty message.
        if (callback != null) {
            // Because parseStatusMap stores a single key, at most one of these branches can match
            // its maps. With a null callback nothing is reported.
            if (lResult != null && lResult.containsKey("Success")) {
                callback.onSuccess(lResult.get("Success"));
            } else if (lResult != null && lResult.containsKey("Fail")) {
                callback.onFailed(lResult.get("Fail"));
            } else {
                callback.onFailed("");
            }
        }
    }
}
