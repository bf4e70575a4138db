/*
 * Fetches account details for a user id and, on success, replaces the app-wide user state with
 * them. doInBackground posts "userId=<id>" through CommonUtils.sendRequestWithToken and parses the
 * reply with parseUserInfo. The result is a map keyed "Success" when the reply carries a user-info
 * array and "Fail" otherwise. onPostExecute then either installs the bean in AppConfig, rebuilds
 * channel data and registers package topics, or clears stored user prefs and
 * AppConfig.userInfoBean. parsePackages and parseNotifications fill the bean's subscriptions and
 * inbox list.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.util.Logger;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.AccountInfoField;
import com.fennofen.mioott.api.fields.ApiObjectName;
import com.fennofen.mioott.model.InBoxNotification;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.presenter.service.GCM.PackageTopicRegistrar;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoTask extends AsyncTask<String, Void, Map<String, UserInfoBean>> {

    private static final String tag = "L";
    PrefManager preferenceStore;
    private ResultCallback callback;
    private Context context;

    public UserInfoTask(Context context, ResultCallback callback) {
        this.context = context;
        // Preferences are resolved at construction and used only in onPostExecute to clear stored
        // user data.
        this.preferenceStore = PrefManager.getInstance(context);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Map<String, UserInfoBean> doInBackground(String... params) {

        String response = new String();
        JSONObject json = new JSONObject();
        try {
            // This JSON object is used only for logging; the body actually sent is the
            // form-encoded string on the next lines.
            json.put("userId", params[0]);
            String postlogin = "userId=" + params[0];
            response = CommonUtils.sendRequestWithToken(context, AppConfig.userInfoUrl, postlogin, true, false);
            // The reply is parsed before logging, so a reply that is not valid JSON throws first,
            // nothing is logged, and the task returns null.
            JSONObject jsonObject = new JSONObject(response);
            if (AppConfig.requestCounter > 0) {
                Logger.log("getUserInfo() request =" + json.toString());
                Logger.log("getUserInfo() response = " + response);
            }

            return parseUserInfo(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<String, UserInfoBean> result) {
        // Null means doInBackground hit an exception; the callback then gets onFailed(null) and no
        // app state changes.
        if (result == null && callback != null) {
            callback.onFailed(null);
            return;
        }

        UserInfoBean infoBean = null;

        // An empty map, left when parseUserInfo throws before storing a key, matches neither
        // branch, so no callback fires. A null callback likewise skips all state updates.
        if (result != null
                && result.containsKey("Success")
                && callback != null) {

            infoBean = result.get("Success");

            // Stored prefs are cleared before the new bean is installed. buildChannelList runs
            // after userInfoBean and subscribedPackages are set and before onSuccess. Topic
            // registration happens after the callback returns.
            CommonUtils.clearUserPrefs(preferenceStore);
            AppConfig.userInfoBean = infoBean;
            AppConfig.subscribedPackages = new ArrayList<SubscribedPackageInfoVO>();

            AppConfig.subscribedPackages = AppConfig.userInfoBean.getSubscriptionInfo();
            CommonUtils.buildChannelList();
            callback.onSuccess(infoBean);
            PackageTopicRegistrar.subscribePackageTopics();
        } else {
            if (result != null
                    && result.containsKey("Fail")
                    && callback != null) {
                // On "Fail", stored prefs and the in-memory user are cleared, and the bean parsed
                // from the reply is passed to onFailed.
                CommonUtils.clearUserPrefs(preferenceStore);
                AppConfig.userInfoBean = null;
                callback.onFailed(result.get("Fail"));
            }
        }

    }

    private Map<String, UserInfoBean> parseUserInfo(JSONObject obj) {
        Map<String, UserInfoBean> map = new HashMap<String, UserInfoBean>();

        if (obj == null || obj.equals("")) {
            return map;
        }
        JSONArray jsonArr = null;
        JSONObject jsonObj = null;
        // One bean is shared by every user-info entry. With several entries, each overwrites the
        // previous fields and the last entry wins, and isNotificationShown likewise reflects only
        // the last entry's R21 pin.
        UserInfoBean info = new UserInfoBean();

        try {

            if (obj.has(ApiObjectName.USER_INFO.getValue())) {
                jsonArr = obj.optJSONArray(ApiObjectName.USER_INFO.getValue());
                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObj = jsonArr.getJSONObject(i);

                    info.setUserId(jsonObj.optString(AccountInfoField.USER_ID.getValue()));
                    info.setEmail(jsonObj.optString(AccountInfoField.EMAIL.getValue()));
                    info.setPdpa(jsonObj.optString(AccountInfoField.PDPA.getValue()));
                    info.setAccountName(jsonObj.optString(AccountInfoField.ACCOUNTNAME.getValue()));
                    info.setAccountType(jsonObj.optString(AccountInfoField.ACCOUNTTYPE.getValue()));
                    // isNotificationShown becomes true when the entry has a non-empty R21 pin and
                    // false when the pin is missing or empty.
                    if (TextUtils.isEmpty(jsonObj.optString(AccountInfoField.R21_PIN.getValue()))) {
                        AppConfig.isNotificationShown = false;
                    } else {
                        AppConfig.isNotificationShown = true;
                    }
                }
                map.put("Success", info);
            } else {
                // The "Fail" entry still holds the bean, and parsing continues below, so it also
                // receives notifications and packages.
                map.put("Fail", info);
            }

            // Packages and notifications are parsed whichever key was stored. A missing package
            // array reaches parsePackages as null; its loop throws there and is caught, leaving an
            // empty subscription list.
            JSONArray pkgArr = obj.optJSONArray(ApiObjectName.PACKAGE_INFO.getValue());
            JSONArray notiArr = obj.optJSONArray(ApiObjectName.NOTIFICATION.getValue());
            if (notiArr != null)
                info.setInBoxNotifications(parseNotifications(notiArr));
            else
                info.setInBoxNotifications(new ArrayList<InBoxNotification>());
            info.setSubscriptionInfo(parsePackages(pkgArr));


        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
        return map;
    }

    /**
     * Each array element becomes one SubscribedPackageInfoVO, with missing fields read as "". An
     * error ends the loop but keeps the items built before it.
     */
    private List<SubscribedPackageInfoVO> parsePackages(JSONArray arr) {

        List<SubscribedPackageInfoVO> packageInfos = new ArrayList<SubscribedPackageInfoVO>();

        JSONObject subscribedPkgObj = null;

        try {
            for (int i = 0; i < arr.length(); i++) {

                subscribedPkgObj = arr.getJSONObject(i);
                SubscribedPackageInfoVO info = new SubscribedPackageInfoVO();

                info.setSourceType(subscribedPkgObj.optString("sourceType"));
                info.setSourceNo(subscribedPkgObj.optString("sourceNo"));
                info.setPackageId(subscribedPkgObj.optString("packageId"));
                info.setTitle(subscribedPkgObj.optString("packageName"));
                info.setPackageIcon(subscribedPkgObj.optString("icon"));
                info.setStartDate(subscribedPkgObj.optString("startDate"));
                info.setExpiryDate(subscribedPkgObj.optString("expiryDate"));
                info.setPackageGroupBy(subscribedPkgObj.optString("packageGroupBy"));
                packageInfos.add(info);
            }

        } catch (Exception e) {
            Log.e(tag, e.toString());
        }

        return packageInfos;
    }

    private List<InBoxNotification> parseNotifications(JSONArray arr) {

        List<InBoxNotification> inBoxNotifications = new ArrayList<InBoxNotification>();

        JSONObject inBoxObj = null;

        try {

            // Missing text fields read as "" and a missing isRead reads as false. An element that
            // is not an object stops the loop, keeping earlier notifications.
            for (int i = 0; i < arr.length(); i++) {
                inBoxObj = arr.getJSONObject(i);
                InBoxNotification notification = new InBoxNotification();
                notification.setNotificationId(inBoxObj
                        .optString("notificationId"));
                notification.setRead(inBoxObj
                        .optBoolean("isRead"));
                notification.setPublishedDate(inBoxObj
                        .optString("publishedDate"));
                notification.setTitle(inBoxObj
                        .optString("title"));
                notification.setBody(inBoxObj
                        .optString("body"));
                inBoxNotifications.add(notification);
            }

        } catch (Exception e) {
            Log.e(tag, e.toString());
        }

        return inBoxNotifications;
    }
}
