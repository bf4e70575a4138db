/*
 * Email variant of LoginTask that replaces only doInBackground. It sets the inherited keepLogin
 * and loginType fields, builds a smaller request keyed by LoginParam and posts it to
 * AppConfig.loginByEmailUrl. The shared parseLogin then decides success or failure, and
 * LoginTask.onPostExecute stores the token and reports to the callback. Both fields must therefore
 * be set here before parseLogin runs. The login type is fixed to EMAIL rather than read from
 * params.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.LoginParam;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with an email and a password. Params are: 0 the Y/N flag that keeps the login, 1 the
 * email and 2 the password. The reply is read and kept as in LoginTask, with the login type EMAIL.
 */
public class LoginByEmailTask extends LoginTask {

    private static final String TAG = "LoginByEmailTask";

    public LoginByEmailTask(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected Map<String, LoginInfoBean> doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            // onPostExecute reads keepLogin and loginType later on the main thread. An empty
            // params array throws before this assignment, so keepLogin keeps its default "N" and
            // no token is stored.
            keepLogin = params[0];
            loginType = AppConfig.LoginType.EMAIL.getValue();

            request.put(LoginParam.LANGUAGE.getParamName(), "en");
            request.put(LoginParam.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            request.put(LoginParam.APP_ID.getParamName(), "AND");
            request.put(LoginParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(LoginParam.DEVICE_ID.getParamName(), AppConfig.deviceId);
            request.put(LoginParam.APP_NAME.getParamName(), AppConfig.appName);
            request.put(LoginParam.EMAIL.getParamName(), params[1]);
            request.put(LoginParam.PASSWORD.getParamName(), params[2]);

            response = CommonUtils.fetchUrlContent(AppConfig.loginByEmailUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                // mask the password before logging the request
                JSONObject loggedRequest = new JSONObject(request.toString());
                loggedRequest.put(LoginParam.PASSWORD.getParamName(), "****");
                Logger.log("LoginByEmail() request = " + loggedRequest.toString());
                Logger.log("LoginByEmail() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseLogin(response);
    }
}
