/*
 * Changes the email of the user identified by AppConfig.userInfoBean, sending the new address with
 * the password and its confirmation, and reports the outcome to a ResultCallback. doInBackground
 * builds the JSON body and posts it to AppConfig.updateEmailByUserIdUrl. It then parses the reply
 * into a JSONObject and reads the result through parseResult, and onPostExecute treats only "OK"
 * as success. Unlike the mobile-number variant, this one reads the reply's UPDATE_INFO value as a
 * single object, not an array.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.RegistrationParam;
import com.fennofen.mioott.api.fields.UpdateInfoField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import org.json.JSONObject;

/**
 * parameters :
 * param 0: emailId,
 * param 1: password,
 * param 2: confirmPassword,
 */
public class EmailUpdateTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "f";
    private ResultCallback callback;
    private Context context;

    public EmailUpdateTask(Context _context, ResultCallback _callback) {
        this.callback = _callback;
        this.context = _context;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Returns the RESULT string of the UPDATE_INFO object, or "Fail" when that key is absent. It
     * returns "" when the object lacks RESULT or UPDATE_INFO is not an object, because
     * getJSONObject or getString then throws and the catch leaves outCome empty. Example: a reply
     * whose UPDATE_INFO object has RESULT "OK" yields "OK".
     */
    private String parseResult(JSONObject result) {
        String outCome = "";
        try {
            if (result != null && !result.equals("")) {
                outCome = (result.has(UpdateInfoField.UPDATE_INFO.getKey())) ? result.getJSONObject(UpdateInfoField.UPDATE_INFO.getKey()).getString(UpdateInfoField.RESULT.getKey()) : "Fail";
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        return outCome;
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();

        // "3G" is reported only when the mobile network is the sole connection; otherwise Wi-Fi is
        // checked, and with neither the mode is empty.
        String connectivityMode = "";
        if (CommonUtils.isOnlyMobileNetwork(context)) {
            connectivityMode = "3G";
        } else if (CommonUtils.isWifi(context)) {
            connectivityMode = "WIFI";
        }

        try {
            //Set generic param
            request.put(RegistrationParam.CONNECTION_MODE.getValue(), connectivityMode);
            request.put(RegistrationParam.LANGUAGE.getValue(), "en");
            request.put(RegistrationParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(RegistrationParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            request.put(RegistrationParam.APP_ID.getValue(), "AND");
            request.put(RegistrationParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            request.put(RegistrationParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());

            //Set params
            request.put(RegistrationParam.EMAIL.getValue(), params[0]);
            // Params 1 and 2 become PASSWORD and CONFIRM_PASSWORD, Base64-encoded without line
            // wrapping. Fewer than three params throws, and the task returns null.
            request.put(RegistrationParam.PASSWORD.getValue(), Base64.encodeToString(params[1].getBytes(), Base64.NO_WRAP));
            request.put(RegistrationParam.CONFIRM_PASSWORD.getValue(), Base64.encodeToString(params[2].getBytes(), Base64.NO_WRAP));
            request.put(RegistrationParam.APP_NAME.getValue(), AppConfig.appName);

            //Execute
            response = CommonUtils.sendRequestWithToken(context, AppConfig.updateEmailByUserIdUrl, request.toString(), false, true);
            // Logging happens only while AppConfig.requestCounter is positive. The masked copy is
            // a separate object, so the sent body keeps the encoded passwords.
            if (AppConfig.requestCounter > 0) {
                // passwords are masked before the request is logged
                JSONObject loggedRequest = new JSONObject(request.toString());
                loggedRequest.put(RegistrationParam.PASSWORD.getValue(), "***");
                loggedRequest.put(RegistrationParam.CONFIRM_PASSWORD.getValue(), "***");
                String msg = "EmailUpdate() request = " + loggedRequest;
                Log.d(TAG, msg);

                msg = "EmailUpdate response = " + response;
                Log.d(TAG, msg);
            }

            // A null or non-JSON reply makes the JSONObject constructor throw, so the catch below
            // logs it and the task returns null instead of a parsed result.
            return parseResult(new JSONObject(response));
        } catch (Exception ex) {
            Log.e(TAG, TAG, ex);
        }

        return null;
    }

    @Override
    protected void onPostExecute(String lResult) {

        // Success needs the exact string "OK". Null, "", "Fail" or any other value reports
        // onFailed("Fail").
        if (callback != null && lResult != null && lResult.equals("OK")) {
            callback.onSuccess("Success");
        } else {
            callback.onFailed("Fail");
        }
    }
}
