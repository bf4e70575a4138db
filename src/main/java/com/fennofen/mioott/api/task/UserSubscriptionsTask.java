/*
 * Fetches the signed-in user's subscribed packages with a token-bearing request and reports them
 * through a ResultCallback. doInBackground builds the JSON request from AppConfig, sends it via
 * CommonUtils.sendRequestWithToken and branches on the message-info status. parseSuccessResult
 * wraps the parseSubscriptions output under "success", and parseFailedResult wraps result and
 * status under "failed". onPostExecute reads those keys to choose onSuccess or onFailed. The map
 * only carries that one entry from the background thread to the UI thread.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.DeviceParam2;
import com.fennofen.mioott.api.fields.PackageField;
import com.fennofen.mioott.model.SubscribedPackageInfoVO;
import com.fennofen.mioott.model.UserSubscriptionsInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.fennofen.mioott.util.Logger;

public class UserSubscriptionsTask extends AsyncTask<Void, Void, Map<String, UserSubscriptionsInfoVO>> {
    private static final String TAG = "E";
    
    /**
     * May be null, since each callback in onPostExecute is guarded.
     */
    private ResultCallback listener;
    /**
     * Handed to sendRequestWithToken, which needs it for the authenticated call.
     */
    private Context context;

    public UserSubscriptionsTask(Context context, ResultCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Map<String, UserSubscriptionsInfoVO> doInBackground(Void... params) {
        Map<String, UserSubscriptionsInfoVO> map = null;
        try {
            JSONObject jsObj = new JSONObject();
            jsObj.put(DeviceParam2.LANGUAGE.getParamName(), "en");
            jsObj.put(DeviceParam2.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            jsObj.put(DeviceParam2.APP_ID.getParamName(), "AND");
            jsObj.put(DeviceParam2.APP_KEY.getParamName(), "YOUR_APP_KEY");
            // AppConfig.userInfoBean must be set. A null bean throws here, the task returns null,
            // and onFailed fires.
            jsObj.put(DeviceParam2.USER_ID.getParamName(), AppConfig.userInfoBean.getUserId());
            jsObj.put(DeviceParam2.APP_NAME.getParamName(), AppConfig.appName);
            jsObj.put(DeviceParam2.DEVICE_ID.getParamName(), AppConfig.deviceId);
            jsObj.put(DeviceParam2.DEVICE_MODEL.getParamName(), AppConfig.deviceModel);


            // A null response skips parsing, leaving the map null, so onFailed receives an empty
            // object.
            String response = CommonUtils.sendRequestWithToken(context, AppConfig.packageByUserIdUrl, jsObj.toString(), false, true);
            if (AppConfig.requestCounter > 0) {
                Logger.log("GetPackageByUserID request = " + jsObj.toString());
                Logger.log("GetPackageByUserID response = " + response);
            }
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws when the message info is missing or not an object, and the
                // catch leaves the map null.
                JSONObject jsonObjMessageInfo = jsonObject.getJSONObject(PackageField.MESSAGE_INFO.getKey());

                // Only the status "success" or "err", in any case, produces a map. Any other
                // status returns null and onFailed runs.
                if (jsonObjMessageInfo.getString(PackageField.STATUS.getKey()).equalsIgnoreCase("success")) {

                    map = parseSuccessResult(jsonObject);
                } else if (jsonObjMessageInfo.getString(PackageField.STATUS.getKey()).equalsIgnoreCase("err")) {
                    map = parseFailedResult(jsonObject);
                }
            }
        } catch (Exception e) {

            Log.e(TAG, TAG, e);
        }
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, UserSubscriptionsInfoVO> result) {
        // A null map, or one with neither key, calls onFailed with an empty object.
        if (result != null && result.containsKey("success")) {
            if (listener != null) {
                listener.onSuccess(result.get("success"));
            }
        } else if (result != null && result.containsKey("failed")) {
            if (listener != null) {
                listener.onFailed(result.get("failed"));
            }
        } else if (listener != null) {
            listener.onFailed(new UserSubscriptionsInfoVO());
        }

    }

    private Map<String, UserSubscriptionsInfoVO> parseSuccessResult(JSONObject jsonObject) {
        Map<String, UserSubscriptionsInfoVO> map = new HashMap<String, UserSubscriptionsInfoVO>();
        // parseSubscriptions never returns null, so a "success" status always yields the "success"
        // key, even if the object is only partly filled.
        UserSubscriptionsInfoVO subscriptionInfo = parseSubscriptions(jsonObject);
        map.put("success", subscriptionInfo);
        return map;
    }

    /**
     * Copies only result and status from the message info. If that read fails, the map stays empty
     * and onPostExecute calls onFailed with an empty object.
     */
    private Map<String, UserSubscriptionsInfoVO> parseFailedResult(JSONObject jsonObject) {
        Map<String, UserSubscriptionsInfoVO> map = new HashMap<String, UserSubscriptionsInfoVO>();
        UserSubscriptionsInfoVO subscriptionInfo = new UserSubscriptionsInfoVO();
        try {
            // the message info is an object, as already read in doInBackground
            JSONObject jsObj = jsonObject.getJSONObject(PackageField.MESSAGE_INFO.getKey());
            subscriptionInfo.setResult(jsObj.optString(PackageField.RESULT.getKey()));
            subscriptionInfo.setStatus(jsObj.optString(PackageField.STATUS.getKey()));

            map.put("failed", subscriptionInfo);
        } catch (JSONException e) {
            Log.e(TAG, TAG, e);
        }

        return map;
    }

    private UserSubscriptionsInfoVO parseSubscriptions(JSONObject jsonObject) {
        UserSubscriptionsInfoVO subscriptionInfo = new UserSubscriptionsInfoVO();
        // Logs the whole response on every call, unlike the request logging gated by
        // requestCounter.
        Logger.log("isEx:" + jsonObject.toString());
        try {
            JSONObject jsonObjMessageInfo = jsonObject.getJSONObject(PackageField.MESSAGE_INFO.getKey());

            // getString requires both result and status. A missing one throws JSONException, so
            // the object comes back without a package list.
            subscriptionInfo.setResult(jsonObjMessageInfo.getString(PackageField.RESULT.getKey()));
            subscriptionInfo.setStatus(jsonObjMessageInfo.getString(PackageField.STATUS.getKey()));

            // The package array is required too. Without it the list is never set on the returned
            // object.
            JSONArray jsonArray = jsonObject.getJSONArray(PackageField.PACKAGE_INFO.getKey());
            List<SubscribedPackageInfoVO> subscribedPackageInfoVOs = new ArrayList<SubscribedPackageInfoVO>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for a non-object entry. The following optString then
                // throws NullPointerException, which the JSONException catch does not handle. The
                // exception reaches doInBackground's catch, and onFailed fires with an empty
                // object.
                JSONObject jsObj = jsonArray.optJSONObject(i);
                SubscribedPackageInfoVO subscribedPackageInfoVO = new SubscribedPackageInfoVO();
                subscribedPackageInfoVO.setSourceType(jsObj.optString(PackageField.PackageInfoField.SOURCE_TYPE.getKey()));
                subscribedPackageInfoVO.setSourceNo(jsObj.optString(PackageField.PackageInfoField.SOURCE_NO.getKey()));
                subscribedPackageInfoVO.setPackageId(jsObj.optString(PackageField.PackageInfoField.SERVICE_ID.getKey()));
                subscribedPackageInfoVO.setTitle(jsObj.optString(PackageField.PackageInfoField.TITLE.getKey()));
                subscribedPackageInfoVO.setPackageIcon(jsObj.optString(PackageField.PackageInfoField.ICON.getKey()));
                subscribedPackageInfoVO.setStartDate(jsObj.optString(PackageField.PackageInfoField.START_DATE.getKey()));
                subscribedPackageInfoVO.setExpiryDate(jsObj.optString(PackageField.PackageInfoField.EXPIRY_DATE.getKey()));
                subscribedPackageInfoVO.setPackageGroupBy(jsObj.optString(PackageField.PackageInfoField.PACKAGE_GROUP_BY.getKey()));
                subscribedPackageInfoVO.setExternalApp(jsObj.optString(PackageField.PackageInfoField.IsExternalApp.getKey()));
                subscribedPackageInfoVO.setVendorCode(jsObj.optString(PackageField.PackageInfoField.VENDOR_CODE.getKey()));
                subscribedPackageInfoVO.setAndroidLaunchURL(jsObj.optString(PackageField.PackageInfoField.Android_LaunchURL.getKey()));
                subscribedPackageInfoVO.setAndroidPlayStoreURL(jsObj.optString(PackageField.PackageInfoField.Android_Play_StoreURL.getKey()));
                subscribedPackageInfoVO.setAndroidTabLaunchURL(jsObj.optString(PackageField.PackageInfoField.Android_Tab_LaunchURL.getKey()));
                subscribedPackageInfoVO.setAndroidTabPlayStoreURL(jsObj.optString(PackageField.PackageInfoField.Android_Tab_Play_StoreURL.getKey()));
                subscribedPackageInfoVO.setItemType(jsObj.optString(PackageField.PackageInfoField.Item_Type.getKey()));

                subscribedPackageInfoVOs.add(subscribedPackageInfoVO);
            }
            // Set only after every entry has parsed, so any earlier JSONException leaves the list
            // unset.
            subscriptionInfo.setSubscribedPackageInfoVOList(subscribedPackageInfoVOs);
        } catch (JSONException e) {
            Log.e(TAG, TAG, e);
        }


        return subscriptionInfo;
    }

    @Override
    protected void onPreExecute() {
    }
}
