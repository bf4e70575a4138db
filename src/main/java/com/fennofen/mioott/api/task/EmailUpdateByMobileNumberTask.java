/*
 * Changes the account email through a request keyed by mobile number and activation code, then
 * reports the outcome to a ResultCallback. doInBackground builds a JSON body from AppConfig device
 * and app settings plus six string params, sends it with CommonUtils.sendRequestWithToken, and
 * hands the reply to parseResponse, which calls extractResult. The string that comes back reaches
 * onPostExecute on the UI thread, which turns it into a callback call. If AppConfig.userInfoBean
 * is null, building the body throws before anything is sent, and failure is reported.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.RegistrationParam;
import com.fennofen.mioott.api.fields.UpdateResponseField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fennofen.mioott.util.Logger;

public class EmailUpdateByMobileNumberTask extends AsyncTask<String, Void, String> {

    private static final String TAG = EmailUpdateTask.class.getSimpleName();
    private ResultCallback callback;
    private Context context;

    public EmailUpdateByMobileNumberTask(Context _context, ResultCallback _callback) {
        callback = _callback;
        context = _context;
    }

    /*
     * doInBackground parameters: 0=Email 1=Mobile no 2=Activation Code 3=Password 4=ConfirmPassword 5=Login type
     */

    @Override
    protected void onPreExecute() {

    }

    /**
     * Returns "" for a null or empty reply and for any exception thrown by extractResult, so a
     * parsing failure surfaces as "" rather than null.
     */
    private String parseResponse(String result) {
        if (result != null && !result.equals("")) {
            try {
                return extractResult(result);
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }
        return "";
    }

    /**
     * Starts at "fail", which is kept when the reply is not valid JSON or lacks the UPDATE_INFO
     * key.
     */
    private String extractResult(String result) throws JSONException {
        String resultValue = "fail";
        if (CommonUtils.isValidJson(result)) {
            JSONObject mainObject = new JSONObject(result);

            if (mainObject.has(UpdateResponseField.UPDATE_INFO.getKey())) {
                JSONArray updateInfo = mainObject.optJSONArray(UpdateResponseField.UPDATE_INFO.getKey());
                // Once the key is present, the value is read as an array, and each entry's RESULT
                // overwrites the previous one, so only the last entry counts: results "fail" then
                // "success" give "success", and an empty array gives "". A non-array value makes
                // optJSONArray return null, so the length call throws, and parseResponse turns
                // that into "".
                resultValue = "";
                for (int counter = 0; counter < updateInfo.length(); counter++) {
                    JSONObject updateInfoData = updateInfo.getJSONObject(counter);
                    resultValue = updateInfoData.optString(UpdateResponseField.RESULT.getKey());
                }
            }
        }
        return resultValue;
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;

        JSONObject request = new JSONObject();

        // Mobile-only wins over Wi-Fi, and with neither detected the mode is sent as an empty
        // string.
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
            // Both passwords are Base64-encoded from their default-charset bytes, and NO_WRAP
            // keeps line breaks out of the JSON string. Fewer than six params makes one of these
            // index reads throw, and the catch below then returns null.
            request.put(RegistrationParam.PASSWORD.getValue(), Base64.encodeToString(params[3].getBytes(), Base64.NO_WRAP));
            request.put(RegistrationParam.CONFIRM_PASSWORD.getValue(), Base64.encodeToString(params[4].getBytes(), Base64.NO_WRAP));
            request.put(RegistrationParam.APP_NAME.getValue(), AppConfig.appName);
            request.put(RegistrationParam.MOBILE_NO.getValue(), params[1]);
            request.put(RegistrationParam.LOGIN_TYPE.getValue(), params[5]);
            request.put(RegistrationParam.ACTIVATION_CODE.getValue(), params[2]);

            //Execute
            response = CommonUtils.sendRequestWithToken(context, AppConfig.updateEmailByMobileUrl, request.toString(), false, true);
            // The logged copy is rebuilt from the serialized request, so masking cannot touch the
            // body, which has already been sent by this point.
            if (AppConfig.requestCounter > 0) {
                // passwords are masked before the request is logged
                JSONObject loggedRequest = new JSONObject(request.toString());
                loggedRequest.put(RegistrationParam.PASSWORD.getValue(), "***");
                loggedRequest.put(RegistrationParam.CONFIRM_PASSWORD.getValue(), "***");
                Logger.log("EmailUpdateByMobileNumber request = " + loggedRequest.toString());
                Logger.log("EmailUpdateByMobileNumber response = " + response);
            }

            // A reply that cannot be parsed comes back as "" or "fail" here. Null is returned only
            // when building or sending the request throws.
            return parseResponse(response);
        } catch (Exception ex) {
            Log.e(TAG, TAG, ex);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String lResult) {

        // Only the exact, case-sensitive string "success" counts as success. Null, "", "fail" or
        // any other server result reports onFailed("fail").
        if (callback != null && lResult != null && lResult.equals("success")) {
            callback.onSuccess("success");
        } else {
            callback.onFailed("fail");
        }
    }
}
