/*
 * Asks the server which packages contain a given item and returns them as a list of PackageInfoVO.
 * doInBackground builds a JSON request from AppConfig device and app fields, the current network
 * type and the item id, and posts it through CommonUtils.fetchUrlContent. It then passes the
 * parsed response to parsePackages. onPostExecute calls onSuccess for a non-empty list and
 * onFailed otherwise, which includes the null returned after any exception.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.PackageInfoKeys;
import com.fennofen.mioott.api.fields.PlaybackParam;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackagesByItemTask extends AsyncTask<String, Void, List<PackageInfoVO>> {
    private static final String TAG = "D";

    /**
     * Called without a null check in onPostExecute, so it must be non-null.
     */
    private ResultCallback listener;
    /**
     * Used only to query the network type for the request.
     */
    private Context context;

    public PackagesByItemTask(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<PackageInfoVO> doInBackground(String... params) {
        List<PackageInfoVO> packageInfoVOs = null;
        try {
            JSONObject jsonObject = new JSONObject();

            // A mobile-only connection takes priority over the Wi-Fi check. With neither, an empty
            // mode string is sent.
            String connectionMode = "";
            if (CommonUtils.isOnlyMobileNetwork(context)) {
                connectionMode = "3G";
            } else if (CommonUtils.isWifi(context)) {
                connectionMode = "WIFI";
            }

            jsonObject.put(PlaybackParam.LANGUAGE.getValue(), "en");
            jsonObject.put(PlaybackParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            jsonObject.put(PlaybackParam.APP_ID.getValue(), "AND");
            jsonObject.put(PlaybackParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            jsonObject.put(PlaybackParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            jsonObject.put(PlaybackParam.CONNECTION_MODE.getValue(), connectionMode);
            // params[0] is the item id and must be present. A missing element throws inside the
            // try, and the task then reports onFailed with null.
            jsonObject.put(PlaybackParam.ITEM_ID.getValue(), params[0]);
            jsonObject.put(PlaybackParam.APP_NAME.getValue(), AppConfig.appName);
            // The user id is sent only when a user bean exists with a non-empty id; otherwise the
            // key is omitted.
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                jsonObject.put(PlaybackParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());
            }
            jsonObject.put(PlaybackParam.DEVICE_MODEL.getValue(), AppConfig.deviceModel);

            String resultString = CommonUtils.fetchUrlContent(AppConfig.packageByItemIdUrl, jsonObject.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Log.d(TAG, "Service Get Packages By Item ID() request = " + jsonObject.toString());
                Log.d(TAG, "Service Get Packages By Item ID() response = " + resultString);
            }

            // A null or non-JSON response throws here. The catch logs it and null is returned.
            JSONObject itemPlayBack = new JSONObject(resultString);
            packageInfoVOs = parsePackages(itemPlayBack);
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }
        return packageInfoVOs;
    }


    @Override
    protected void onPostExecute(List<PackageInfoVO> result) {

        // An empty list counts as failure, the same as null.
        if (result != null && result.size() != 0) {
            listener.onSuccess(result);
        } else {
            listener.onFailed(result);
        }

    }

    private List<PackageInfoVO> parsePackages(JSONObject result) {

        List<PackageInfoVO> packageInfoVOList = new ArrayList<>();

        if (result == null || result.equals("")) {
            // A null response object yields an empty list rather than null.
            return packageInfoVOList;
        }

        try {
            // optJSONArray returns null when the key is missing or not an array. length() then
            // throws, and the catch returns the list built so far.
            JSONArray detailsInfoArray = result.optJSONArray(PackageInfoKeys.DETAILS_INFO.getValue());
            for (int i = 0; i < detailsInfoArray.length(); i++) {
                PackageInfoVO packageInfoVO = new PackageInfoVO();
                // A non-object entry throws ClassCastException. That is caught, and the entries
                // parsed before it are kept.
                JSONObject jsonObject = (JSONObject) detailsInfoArray.get(i);

                packageInfoVO.setPackageId(jsonObject.optString(PackageInfoKeys.PACKAGE_ID.getValue()));
                packageInfoVO.setfServiceNo(jsonObject.optString(PackageInfoKeys.F_SERVICE_NO.getValue()));
                packageInfoVO.setTitle(jsonObject.optString(PackageInfoKeys.TITLE.getValue()));
                packageInfoVO.setTitle2(jsonObject.optString(PackageInfoKeys.TITLE_2.getValue()));
                packageInfoVO.setPackageRedeemed(jsonObject.optString(PackageInfoKeys.PACKAGE_REDEEMED.getValue()));
                packageInfoVO.setPackageIcon(jsonObject.optString(PackageInfoKeys.PACKAGE_ICON.getValue()));
                packageInfoVO.setIVRCode(jsonObject.optString(PackageInfoKeys.IVR_CODE.getValue()));
                packageInfoVO.setDescription(jsonObject.optString(PackageInfoKeys.DESCRIPTION.getValue()));
                packageInfoVO.setInstructionToBuy(jsonObject.optString(PackageInfoKeys.INSTRUCTION_TO_BUY.getValue()));
                packageInfoVO.setDurationDesc(jsonObject.optString(PackageInfoKeys.DURATION_DESC.getValue()));
                packageInfoVO.setPackageGroupBy(jsonObject.optString(PackageInfoKeys.PACKAGE_GROUP_BY.getValue()));
                packageInfoVO.setPackageType(jsonObject.optString(PackageInfoKeys.PACKAGE_TYPE.getValue()));

                packageInfoVOList.add(packageInfoVO);
            }

        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }
        return packageInfoVOList;
    }

}
