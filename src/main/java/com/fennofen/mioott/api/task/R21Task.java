/*
 * Posts a JSON request to AppConfig.getR21PinUrl through CommonUtils.sendRequestWithToken and
 * reduces the reply to a status string. The request carries language, device and app fields, plus
 * the user id when one is known. parseR21Response yields "success" when the reply holds a usable
 * R21 pin, "fail" when it does not, and "" when parsing throws. onPostExecute calls onSuccess only
 * for "success" and onFailed for everything else. As a side effect, parsing stores the reply's
 * phone-number field in AppConfig.pendingNotificationAction.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennofen.mioott.util.Logger;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ActionType;
import com.fennofen.mioott.api.fields.AuthRequestField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import org.json.JSONObject;

public class R21Task extends AsyncTask<String, Void, String> {

    private ResultCallback callback;
    private Context context;

    public R21Task(Context context, ResultCallback callback) {

        this.callback = callback;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {

        String response = null;
        JSONObject json = new JSONObject();
        try {
            json.put(AuthRequestField.LANGUAGE.getKey(), "en");
            json.put(AuthRequestField.DEVICE_TYPE.getKey(), AppConfig.deviceType);
            json.put(AuthRequestField.APP_ID.getKey(), "AND");
            json.put(AuthRequestField.APP_KEY.getKey(), "YOUR_APP_KEY");
            json.put(AuthRequestField.DEVICE_ID.getKey(), AppConfig.deviceId);
            json.put(AuthRequestField.APP_NAME.getKey(), AppConfig.appName);
            // The user id is sent only when a user bean is loaded and its id is non-empty.
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                json.put(AuthRequestField.USER_ID.getKey(), AppConfig.userInfoBean.getUserId());
            }
            response = CommonUtils.sendRequestWithToken(context, AppConfig.getR21PinUrl, json.toString(), false, true);
            // Request and reply are logged only while AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("getR21() request = " + json.toString());
                Logger.log("getR21() response = " + response);
            }

        } catch (Exception e) {

        }
        // Any exception while building or sending is swallowed and leaves response null. Parsing a
        // null reply then throws inside parseR21Response, which returns "", so onFailed receives
        // "".
        return parseR21Response(response);
    }

    @Override
    protected void onPostExecute(String result) {

        if (!TextUtils.isEmpty(result) && "success".equals(result)) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    private String parseR21Response(String response) {
        String status = "";
        try {
            JSONObject r21Response = new JSONObject(response);
            // getString throws when a key is missing, so both keys must be present. If the
            // phone-number key is absent, the result is "" even when a pin exists, and
            // pendingNotificationAction keeps its old value.
            String r21Pin = r21Response.getString(ActionType.R21PIN.getValue());
            AppConfig.pendingNotificationAction = r21Response.getString(ActionType.PHONENUMBER.getValue());

            // An empty pin or the text "null" in any letter case counts as no pin and gives
            // "fail".
            if (!TextUtils.isEmpty(r21Pin) && !r21Pin.equalsIgnoreCase("null")) {
                status = "success";
                return status;
            }
            status = "fail";
        } catch (Exception e) {
            e.printStackTrace();
            return status;
        }
        return status;
    }
}
