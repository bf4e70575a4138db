package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.AuthResultField;
import com.fennofen.mioott.api.fields.LoginField;
import com.fennofen.mioott.api.fields.LoginParam;
import com.fennofen.mioott.model.ErrorInfoVO;
import com.fennofen.mioott.model.LoginInfoBean;
import com.fennofen.mioott.model.UserInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with an email and a password. Params are: 0 the Y/N flag that keeps the login, 1 the
 * email and 2 the password. The reply is read as in LoginTask: "success" with the login info, or
 * "failed" with the reply's code and message.
 */
public class LoginByEmailTask extends AsyncTask<String, Void, Map<String, LoginInfoBean>> {

    private static final String TAG = "LoginByEmailTask";
    private ResultCallback callback;
    private Context context;
    private String keepLogin = "N";
    private ErrorInfoVO errorInfo;

    public LoginByEmailTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Map<String, LoginInfoBean> doInBackground(String... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            keepLogin = params[0];

            request.put(LoginParam.LANGUAGE.getParamName(), "en");
            request.put(LoginParam.DEVICE_TYPE.getParamName(), AppConfig.authToken);
            request.put(LoginParam.APP_ID.getParamName(), "AND");
            request.put(LoginParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(LoginParam.DEVICE_ID.getParamName(), AppConfig.lastErrorCode);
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

    @Override
    protected void onPostExecute(Map<String, LoginInfoBean> result) {
        if (result != null && result.containsKey("success")) {
            LoginInfoBean bean = result.get("success");
            // The token and the login type are kept for sendRequestWithToken until logout clears
            // them.
            if ("Y".equalsIgnoreCase(keepLogin)) {
                PrefManager prefManager = PrefManager.getInstance(context);
                prefManager.putString2(AppConfig.loginTokenPrefKey, bean.getTokenType() + " " + bean.getToken());
                prefManager.putString2(AppConfig.loginTypePrefKey, AppConfig.LoginType.EMAIL.getValue());
            }
            if (callback != null) {
                callback.onSuccess(bean);
            }
        } else if (callback != null) {
            UserInfoVO userInfoVO = null;
            if (errorInfo != null) {
                userInfoVO = new UserInfoVO();
                userInfoVO.setErrorInfoVO(errorInfo);
            }
            callback.onFailed(userInfoVO);
        }
    }

    /**
     * The login info sits under "LoginInfo"; its token and token type may sit in a nested "JWT"
     * object. Only an authenticated reply with a user id and a token counts as success.
     */
    private Map<String, LoginInfoBean> parseLogin(String response) {
        Map<String, LoginInfoBean> result = new HashMap<String, LoginInfoBean>();
        if (TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject root = new JSONObject(response);
            JSONObject info = root.optJSONObject(LoginField.LOGIN_INFO.getKey());
            if (info == null) {
                info = root;
            }
            JSONObject jwt = info.optJSONObject(LoginField.JWT.getKey());
            if (jwt == null) {
                jwt = info;
            }

            LoginInfoBean bean = new LoginInfoBean();
            bean.setAuthenticated(info.optBoolean(AuthResultField.AUTHENTICATED.getKey()));
            bean.setUserId(info.optString(AuthResultField.USER_ID.getKey()));
            bean.setUserKey(info.optString(AuthResultField.USER_KEY.getKey()));
            bean.setMessage(info.optString(AuthResultField.MESSAGE.getKey()));
            bean.setFirstLogin(info.optBoolean(AuthResultField.IS_FIRST_LOGIN.getKey()));
            bean.setAutoCreateAccount(info.optBoolean(AuthResultField.IS_AUTO_CAREATE_ACCOUNT.getKey()));
            bean.setToken(jwt.optString(AuthResultField.TOKEN.getKey()));
            bean.setTokenType(jwt.optString(AuthResultField.TOKEN_TYPE.getKey(), "Bearer"));
            bean.setTokenExpiresIn(jwt.optInt(AuthResultField.TOKEN_EXPIRES_IN.getKey()));

            if (bean.getAuthenticated() && !TextUtils.isEmpty(bean.getUserId()) && !TextUtils.isEmpty(bean.getToken())) {
                result.put("success", bean);
            } else {
                errorInfo = new ErrorInfoVO();
                // The callers show the status code to the user, so the message stands in when the
                // reply has no code.
                String code = info.optString(LoginField.CODE.getKey(), root.optString(LoginField.CODE.getKey()));
                errorInfo.setStatusCode(TextUtils.isEmpty(code) ? bean.getMessage() : code);
                errorInfo.setStatusDesc(bean.getMessage());
                errorInfo.setUserId(bean.getUserId());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }
}
