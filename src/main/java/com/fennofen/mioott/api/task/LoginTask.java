/*
 * Base login flow, shared with LoginByEmailTask. doInBackground gathers device, app and network
 * details plus the caller's params into one JSON request, posts it to AppConfig.loginUrl and
 * passes the reply to parseLogin. parseLogin runs on the background thread; on failure it leaves
 * its reason in the errorInfo field, which onPostExecute reads later on the main thread. On
 * success onPostExecute stores the token and login type in PrefManager when keepLogin is "Y", then
 * calls onSuccess. Otherwise it calls onFailed with the error wrapped in a UserInfoVO.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.AuthResultField;
import com.fennofen.mioott.api.fields.LoginField;
import com.fennofen.mioott.api.fields.RegistrationParam2;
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
 * Logs in with any login type. Params are: 0 the Y/N flag that keeps the login, 1 the login id
 * (mobile number, email or user id), 2 the password, the mobile number again or the user key,
 * 3 the activation code (OTP, TSI or link-TV PIN), 4 the login type (MSISDN, FIBRE, EMAIL, PT or
 * AUTO), 5 the fibre or SingNet id and 6 the NRIC or SNBB number. The result map holds
 * "success" with the login info, or "failed" with the reply's code and message.
 */
public class LoginTask extends AsyncTask<String, Void, Map<String, LoginInfoBean>> {

    private static final String TAG = "LoginTask";
    /**
     * May be null. The result is then not reported, but a kept login is still stored.
     */
    private ResultCallback callback;
    /**
     * Used for the network check and by PrefManager. It is package-visible so that subclasses
     * share it.
     */
    final Context context;
    /**
     * Defaults to "N", so a failure before params[0] is read never stores a token.
     */
    String keepLogin = "N";
    /**
     * Written to preferences on a kept login unless it is "AUTO". Subclasses set it themselves
     * instead of reading params[4].
     */
    String loginType = "";
    /**
     * Set only by parseLogin when a reply parses but does not count as success. It stays null when
     * no reply arrived or the JSON could not be read, so onFailed then receives null.
     */
    private ErrorInfoVO errorInfo;

    public LoginTask(Context context, ResultCallback callback) {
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
            // All seven params are needed. With fewer, a later index throws
            // ArrayIndexOutOfBoundsException, which is caught below, so nothing is sent and the
            // task fails with null.
            keepLogin = params[0];
            loginType = params[4];

            // The network type follows the same rule as the entitlement request.
            String networkType = "";
            // Mobile-only is tested first. A device that is neither mobile-only nor on Wi-Fi sends
            // an empty network type.
            if (CommonUtils.isOnlyMobileNetwork(context)) {
                networkType = "3G";
            } else if (CommonUtils.isWifi(context)) {
                networkType = "WIFI";
            }

            request.put(RegistrationParam2.LANGUAGE.getParamName(), "en");
            request.put(RegistrationParam2.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            request.put(RegistrationParam2.APP_ID.getParamName(), "AND");
            request.put(RegistrationParam2.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(RegistrationParam2.DEVICE_ID.getParamName(), AppConfig.deviceId);
            request.put(RegistrationParam2.APP_NAME.getParamName(), AppConfig.appName);
            request.put(RegistrationParam2.DEVICE_MODEL.getParamName(), AppConfig.deviceModel);
            request.put(RegistrationParam2.NETWORK_TYPE.getParamName(), networkType);
            request.put(RegistrationParam2.OS_VERSION.getParamName(), AppConfig.osVersion);
            request.put(RegistrationParam2.APP_VERSION.getParamName(), AppConfig.appVersionName);
            // AppConfig.userId holds the push token, and isAnalyticsEnabled the push setting.
            request.put(RegistrationParam2.NOTIFICATION_ID.getParamName(), AppConfig.userId != null ? AppConfig.userId : "");
            request.put(RegistrationParam2.PUSH_NOTIFICATION_ON.getParamName(), AppConfig.isAnalyticsEnabled ? "Y" : "N");
            request.put(RegistrationParam2.ID.getParamName(), params[1]);
            request.put(RegistrationParam2.PASSWORD.getParamName(), params[2]);
            // params[1] is sent both as the login id and as the mobile number.
            request.put(RegistrationParam2.MOBILE.getParamName(), params[1]);
            request.put(RegistrationParam2.ACTIVATION_CODE.getParamName(), params[3]);
            request.put(RegistrationParam2.LOGIN_TYPE.getParamName(), params[4]);
            request.put(RegistrationParam2.FIBERNET.getParamName(), params[5]);
            request.put(RegistrationParam2.NRIC.getParamName(), params[6]);

            response = CommonUtils.fetchUrlContent(AppConfig.loginUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                // mask the password before logging the request
                JSONObject loggedRequest = new JSONObject(request.toString());
                loggedRequest.put(RegistrationParam2.PASSWORD.getParamName(), "****");
                Logger.log("Login() request = " + loggedRequest.toString());
                Logger.log("Login() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseLogin(response);
    }

    @Override
    protected void onPostExecute(Map<String, LoginInfoBean> result) {
        // Success is signalled only by the "success" key. The empty map that parseLogin returns
        // for a missing or unreadable reply falls through to the failure branch.
        if (result != null && result.containsKey("success")) {
            LoginInfoBean bean = result.get("success");
            // The token and the login type are kept for sendRequestWithToken until logout clears
            // them. An automatic login keeps the login type the user first logged in with.
            if ("Y".equalsIgnoreCase(keepLogin)) {
                PrefManager prefManager = PrefManager.getInstance(context);
                // Stored as token type, a space, then the token. For example, "Bearer" plus "abc"
                // gives "Bearer abc", and parseLogin fills in "Bearer" when the reply has no token
                // type.
                prefManager.putString2(AppConfig.loginTokenPrefKey, bean.getTokenType() + " " + bean.getToken());
                if (!"AUTO".equalsIgnoreCase(loginType)) {
                    prefManager.putString2(AppConfig.loginTypePrefKey, loginType);
                }
            }
            if (callback != null) {
                callback.onSuccess(bean);
            }
        } else if (callback != null) {
            // A reply that could be read carries its code and message in a UserInfoVO; no reply
            // gives null.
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
    final Map<String, LoginInfoBean> parseLogin(String response) {
        // A new map on every call. It is never null, so callers only test its keys.
        Map<String, LoginInfoBean> result = new HashMap<String, LoginInfoBean>();
        if (TextUtils.isEmpty(response)) {
            return result;
        }
        try {
            JSONObject root = new JSONObject(response);
            JSONObject info = root.optJSONObject(LoginField.LOGIN_INFO.getKey());
            // With no LoginInfo object, the root itself is read, so a flat reply is handled the
            // same way.
            if (info == null) {
                info = root;
            }
            JSONObject jwt = info.optJSONObject(LoginField.JWT.getKey());
            // With no nested JWT object, the token fields are read from the info object.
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
            // When absent, the token type defaults to "Bearer" and the expiry to 0.
            bean.setTokenType(jwt.optString(AuthResultField.TOKEN_TYPE.getKey(), "Bearer"));
            bean.setTokenExpiresIn(jwt.optInt(AuthResultField.TOKEN_EXPIRES_IN.getKey()));

            // All three checks must pass. For example, authenticated true with user id "u1" and an
            // empty token still fails and goes to errorInfo.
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
            // An unparsable reply leaves the map empty and errorInfo null, which onPostExecute
            // reports as onFailed(null).
            Log.e(TAG, e.toString());
        }
        return result;
    }
}
