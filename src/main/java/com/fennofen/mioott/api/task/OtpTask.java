/*
 * Sends a one-time-password request (get, verify or resend) on a background thread and hands the
 * parsed reply to a ResultCallback. doInBackground builds a JSON body from device and app settings
 * held in AppConfig. It picks the endpoint from the action type and from whether a phone number
 * was given, posts the body, then parses the reply with parseOtpResponse or parseVerifyResponse.
 * onPostExecute reports onSuccess for a non-null bean and onFailed otherwise. Parsing through
 * parseOtpResponse also copies the returned mobile number into the shared AppConfig.userInfoBean.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.OtpField;
import com.fennofen.mioott.api.fields.ProfileParam;
import com.fennofen.mioott.model.GetOTPBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import com.fennofen.mioott.util.Logger;

import org.json.JSONObject;

public class OtpTask extends AsyncTask<String, Void, GetOTPBean> {
    private static final String TAG = "z";

    /**
     * Fixed at construction; it selects the endpoint, the extra request fields and the parser only
     * when a phone number is passed, and is ignored when params[0] is empty.
     */
    public static enum OtpRequestType {
        GET,
        VERIFY,
        RESEND
    }

    private OtpRequestType actionType;
    private ResultCallback listener;
    private Context context;

    public OtpTask(Context context, ResultCallback listener, OtpRequestType actionType) {
        this.listener = listener;
        this.actionType = actionType;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Returns null for null or empty text, which makes onPostExecute report failure; otherwise it
     * always returns a bean, even when JSON parsing throws part way, keeping whatever fields were
     * set before the exception. Missing keys give "" from optString and false from optBoolean.
     */
    private GetOTPBean parseOtpResponse(String stringData) {
        GetOTPBean getOTPBean = new GetOTPBean();

        if (stringData != null && !stringData.equals("")) {
            try {
                JSONObject responseObject = new JSONObject(stringData);
                getOTPBean.setResult(responseObject.optString(OtpField.RESULT.getKey()));
                getOTPBean.setMobileNo(responseObject.optString(OtpField.MOBILENO.getKey()));
                getOTPBean.setoTPCode(responseObject.optString(OtpField.OTPCODE.getKey()));
                getOTPBean.setSend(responseObject.optBoolean(OtpField.SEND.getKey()));
                // Side effect on shared state: the signed-in user's mobile is overwritten with the
                // reply's number, which may be "" if the key is absent.
                if (AppConfig.userInfoBean != null)
                    AppConfig.userInfoBean.setMobile(getOTPBean.getMobileNo());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return getOTPBean;
        }

        return null;
    }

    /**
     * Same field mapping and null/empty rules as parseOtpResponse, but it leaves
     * AppConfig.userInfoBean untouched.
     */
    private GetOTPBean parseVerifyResponse(String stringData) {
        GetOTPBean getOTPBean = new GetOTPBean();

        if (stringData != null && !stringData.equals("")) {
            try {
                JSONObject responseObject = new JSONObject(stringData);

                getOTPBean.setResult(responseObject.optString(OtpField.RESULT.getKey()));
                getOTPBean.setMobileNo(responseObject.optString(OtpField.MOBILENO.getKey()));
                getOTPBean.setoTPCode(responseObject.optString(OtpField.OTPCODE.getKey()));
                getOTPBean.setSend(responseObject.optBoolean(OtpField.SEND.getKey()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return getOTPBean;
        }

        return null;
    }

    /**
     * params[0] is the phone number and params[1] the OTP code, read only for VERIFY with a
     * number. A null or empty number switches to the user-id endpoint, which needs
     * AppConfig.userInfoBean to be non-null. Otherwise the exception is caught, strData stays null
     * and the task ends in onFailed.
     */
    @Override
    protected GetOTPBean doInBackground(String... params) {
        String strData = null;
        String url = null;
        GetOTPBean getOTPBean = null;
        JSONObject requestJSON = new JSONObject();
        try {
            requestJSON.put(ProfileParam.LANGUAGE.getValue(), "en");
            requestJSON.put(ProfileParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            requestJSON.put(ProfileParam.APP_ID.getValue(), "AND");
            requestJSON.put(ProfileParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            requestJSON.put(ProfileParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            requestJSON.put(ProfileParam.DIGITS.getValue(), AppConfig.deviceTypeId);
            requestJSON.put(ProfileParam.APP_NAME.getValue(), AppConfig.appName);
            // Without a phone number the OTP is requested for the signed-in user
            if (TextUtils.isEmpty(params[0])) {
                url = AppConfig.generateOtpByUserIdUrl;
                requestJSON.put(ProfileParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());
            } else {
                switch (actionType) {
                    case GET:
                        url = AppConfig.generateOtpUrl;
                        requestJSON.put(ProfileParam.PHONE.getValue(), params[0]);
                        break;
                    case VERIFY:
                        url = AppConfig.verifyOtpUrl;
                        requestJSON.put(ProfileParam.PHONE.getValue(), params[0]);
                        requestJSON.put(ProfileParam.OTP_CODE.getValue(), params[1]);
                        requestJSON.put(ProfileParam.DEVICE_MODEL.getValue(), AppConfig.deviceModel);
                        requestJSON.put(ProfileParam.FBBID.getValue(), "");
                        break;
                    case RESEND:
                        url = AppConfig.generateOtpUrl;
                        requestJSON.put(ProfileParam.PHONE.getValue(), params[0]);
                        break;
                    default:
                        break;
                }
            }

            // Only the user-id path sends the session token; requests keyed by phone number go
            // through fetchUrlContent without it.
            if (TextUtils.isEmpty(params[0])) {
                strData = CommonUtils.sendRequestWithToken(context, url, requestJSON.toString(), false, true);
            } else {
                strData = CommonUtils.fetchUrlContent(url, requestJSON.toString(), false, true);
            }
            // Request and reply are written to the app log only while AppConfig.requestCounter is
            // positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("OTP request:" + requestJSON.toString());
                Logger.log("OTP response:" + strData);
            }
        } catch (Exception ex) {
            // Any failure while building or sending leaves strData null, so the parse step below
            // returns null and the caller gets onFailed.
            Log.e(TAG, TAG, ex);
        }

        // Example: VERIFY with a number uses parseVerifyResponse; GET or RESEND with a number, and
        // any action with an empty number, use parseOtpResponse.
        if (!TextUtils.isEmpty(params[0])) {
            switch (actionType) {
                case GET:
                case RESEND:
                    getOTPBean = parseOtpResponse(strData);
                    break;
                case VERIFY:
                    getOTPBean = parseVerifyResponse(strData);
                    break;
            }
        } else {
            getOTPBean = parseOtpResponse(strData);
        }

        return getOTPBean;
    }

    @Override
    protected void onPostExecute(GetOTPBean getOTPBean) {
        // A null bean, from an empty reply or a failed request, goes to onFailed with null.
        if (getOTPBean != null && listener != null && (getOTPBean instanceof GetOTPBean)) {
            listener.onSuccess(getOTPBean);
        } else {
            Log.v("otp", "result onFailed " + getOTPBean);
            listener.onFailed(getOTPBean);
        }
    }
}
