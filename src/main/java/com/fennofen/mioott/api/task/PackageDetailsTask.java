/*
 * Fetches the details of one package on a background thread and hands the parsed result to a
 * ResultCallback on the main thread. doInBackground builds a JSON request from the service number
 * and the device settings in AppConfig, posts it through CommonUtils.sendRequestWithToken, and
 * passes the raw reply to parsePackageDetails. parsePackageDetails fills a PackageDetailsVO and
 * hands the DETAILS array to parseItemList, which turns it into ItemVO entries tagged with the
 * package id. Any failure before parsing leaves the reply null, so the result is null and the
 * callback's onFailed branch is taken.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ItemField;
import com.fennofen.mioott.api.fields.ServiceParam;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.fennofen.mioott.api.fields.PackageDetailField.CONDITIION_Url;
import static com.fennofen.mioott.api.fields.PackageDetailField.DESCRIPTION;
import static com.fennofen.mioott.api.fields.PackageDetailField.DURATION_DESC;
import static com.fennofen.mioott.api.fields.PackageDetailField.ICON;
import static com.fennofen.mioott.api.fields.PackageDetailField.INSTRUCTION_TO_BUY;
import static com.fennofen.mioott.api.fields.PackageDetailField.IVR_CODE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PACKAGE_ID;
import static com.fennofen.mioott.api.fields.PackageDetailField.PRICE;
import static com.fennofen.mioott.api.fields.PackageDetailField.REDEEMED_pACKAGE;
import static com.fennofen.mioott.api.fields.PackageDetailField.TITLE;
import static com.fennofen.mioott.api.fields.PackageDetailField.dETAILS;
import static com.fennofen.mioott.api.fields.PackageDetailField.sERVICE_NO;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ANDROID_LAUNCH_URL;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ANDROID_PLAYSTORE_URL;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ANDROID_TAB_LAUNCH_URL;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ANDROID_TAB_PLAYSTORE_URL;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ASSET_ICON;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ASSET_ID;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ASSET_TITLE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ASSET_TITLE_2;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.ASSET_TYPE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.CATEGORY;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.CHANNEL;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.EPISODE_NAME;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.FREE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.IS_EXTERNAL_APP;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.IS_FREE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.PARAM_ID;

public class PackageDetailsTask extends AsyncTask<String, Void, PackageDetailsVO> {


    private static final String TAG = PackageDetailsTask.class.getSimpleName();
    /**
     * Receives the parsed result in onPostExecute; the context is kept only to pass it to the
     * request call.
     */
    private ResultCallback callback;
    private Context context;

    public PackageDetailsTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the AsyncTask worker thread and reads only the first argument as the service number.
     * Calling it with no arguments throws inside the try, which leaves response null, so the parse
     * step returns null and onFailed is called.
     */
    @Override
    public PackageDetailsVO doInBackground(String... serviceNo) {
        JSONObject request = new JSONObject();
        String response = null;

        try {
            request.put(ServiceParam.LANGUAGE.getValue(), "en");
            request.put(ServiceParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(ServiceParam.APP_ID.getValue(), "AND");
            request.put(ServiceParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            request.put(ServiceParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            request.put(ServiceParam.SERVICE_ID.getValue(), serviceNo[0]);
            request.put(ServiceParam.APP_NAME.getValue(), AppConfig.appName);
            request.put(ServiceParam.DEVICE_MODEL.getValue(), AppConfig.deviceModel);
            // The environment value follows AppConfig.isProduction: true sends "Production", false
            // sends "Staging".
            request.put("environment", AppConfig.isProduction ? "Production" : "Staging");
            // The user id goes into the request only when user info exists and its id is
            // non-empty, so anonymous requests omit the key entirely.
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                request.put(ServiceParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());
            }

            // The call sits inside the try, so a thrown request error leaves response null instead
            // of ending the task.
            response = CommonUtils.sendRequestWithToken(context, AppConfig.packageDetailsUrl, request.toString(), false, true);
            // Request and reply are logged only while AppConfig.requestCounter is above zero.
            if (AppConfig.requestCounter > 0) {
                Logger.log("ServiceGetPackageDetail() request = " + request.toString());
                Logger.log("ServiceGetPackageDetail() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }
        // Parsing happens outside the try, so it runs even after a failed request and turns a null
        // reply into a null result.
        return parsePackageDetails(response);
    }

    /**
     * Runs on the main thread after doInBackground. The success branch needs both a non-null
     * result and a non-null callback; every other case goes to onFailed with the result, which may
     * be null.
     */
    @Override
    protected void onPostExecute(PackageDetailsVO vo) {
        if (vo != null && callback != null) {
            callback.onSuccess(vo);
        } else {
            callback.onFailed(vo);
        }
    }

    /**
     * Returns null only for a null, empty or whitespace-only reply; for example "   " trims to ""
     * and gives null. Otherwise the VO is created before parsing, so whatever was set before an
     * exception is still returned.
     */
    private PackageDetailsVO parsePackageDetails(String response) {

        if (response == null || response.length() == 0 || response.trim().equals("")) {
            return null;
        }
        PackageDetailsVO vo = null;

        try {
            vo = new PackageDetailsVO();
            JSONObject packageObj = new JSONObject(response);

            // optString returns "" for a missing key, so each of these string fields is set even
            // when the reply lacks it.
            vo.setPackageId(packageObj.optString(PACKAGE_ID.getKey()));
            vo.setServiceNo(packageObj.optString(sERVICE_NO.getKey()));
            vo.setPackageIcon(packageObj.optString(ICON.getKey()));
            vo.setIVRCode(packageObj.optString(IVR_CODE.getKey()));
            vo.setTitle(packageObj.optString(TITLE.getKey()));
            vo.setDescription(packageObj.optString(DESCRIPTION.getKey()));
            vo.setConditionURL(packageObj.optString(CONDITIION_Url.getKey()));
            vo.setDurationDesc(packageObj.optString(DURATION_DESC.getKey()));
            vo.setPrice(packageObj.optString(PRICE.getKey()));
            vo.setPackageRedeemed(packageObj.optString(REDEEMED_pACKAGE.getKey()));
            vo.setInstructionToBuy(packageObj.optString(INSTRUCTION_TO_BUY.getKey()));

            // getJSONArray throws when the DETAILS key is missing or is not an array. The catch
            // below then returns the VO with its header fields set but without an item list.
            JSONArray genreListJson = packageObj.getJSONArray(dETAILS.getKey());
            // Uses the package id already stored on the VO, so every item is tagged with the same
            // id.
            List<ItemVO> genreMap = parseItemList(genreListJson, vo.getPackageId());
            vo.setItemVOList(genreMap);

        } catch (Exception e) {
            // A reply that is not valid JSON fails at the JSONObject constructor, after the VO
            // exists, so a non-null VO with no fields set is returned and onSuccess is called.
            e.printStackTrace();
        }

        return vo;
    }

    /**
     * Builds one ItemVO per element of the array, in array order, each carrying a one-element
     * package list with the given id.
     */
    private List<ItemVO> parseItemList(JSONArray genreListJson, String packageId) {
        List<ItemVO> detailVOList = new ArrayList<ItemVO>();
        JSONObject assetObj = null;
        try {
            for (int i = 0; i < genreListJson.length(); i++) {
                // The cast expects every element to be an object; any other element throws
                // ClassCastException, which this method does not catch, so it reaches the catch in
                // parsePackageDetails and no item list is set.
                assetObj = (JSONObject) genreListJson.get(i);
                ItemVO detailVO = new ItemVO();

                detailVO.setItemId(assetObj.optString(ASSET_ID.getKey()));
                detailVO.setItemType(assetObj.optString(ASSET_TYPE.getKey()));
                detailVO.setItemIcon(assetObj.optString(ASSET_ICON.getKey()));
                detailVO.setItemName(assetObj.optString(ASSET_TITLE.getKey()));
                detailVO.setItemName2(assetObj.optString(ASSET_TITLE_2.getKey()));
                detailVO.setCategory(assetObj.optString(CATEGORY.getKey()));
                detailVO.setChannel(assetObj.optString(CHANNEL.getKey()));
                detailVO.setEpisodeName(assetObj.optString(EPISODE_NAME.getKey()));
                detailVO.setVendorCode(assetObj.optString(ItemField.VENDOR_CODE.getKey()));
                // Arrays.asList gives a fixed-size list holding only this package id.
                detailVO.setPackages(Arrays.asList(packageId));
                // The flag is set only for "true" or "false" in any case. An empty or other value,
                // such as "yes", leaves the VO's flag untouched.
                if (!TextUtils.isEmpty(assetObj.optString(IS_EXTERNAL_APP.getKey()))) {
                    if (assetObj.optString(IS_EXTERNAL_APP.getKey()).equalsIgnoreCase("TRUE")) {
                        detailVO.setIsExternalApp(true);
                    } else if (assetObj.optString(IS_EXTERNAL_APP.getKey()).equalsIgnoreCase("FALSE")) {
                        detailVO.setIsExternalApp(false);
                    }
                }
                // The free flag may come under either of two keys
                if (assetObj.has(FREE.getKey()) || assetObj.has(IS_FREE.getKey())) {
                    // Either key saying "true" wins. For example, FREE holding "false" and IS_FREE
                    // holding "TRUE" gives true. If one key holds "maybe" and the other is
                    // missing, optString returns "" for the missing one, neither test matches, and
                    // the flag is left unset.
                    if (assetObj.optString(FREE.getKey()).equalsIgnoreCase("TRUE") || assetObj.optString(IS_FREE.getKey()).equalsIgnoreCase("TRUE")) {
                        detailVO.setIsFree(true);
                    } else if (assetObj.optString(FREE.getKey()).equalsIgnoreCase("FALSE")|| assetObj.optString(IS_FREE.getKey()).equalsIgnoreCase("FALSE")) {
                        detailVO.setIsFree(false);
                    }
                } else {
                    // With neither key present, the item counts as not free.
                    detailVO.setIsFree(false);
                }
                // Reads the flag as it stands after the step above, so launch and store URLs are
                // copied only for items treated as external apps.
                if (detailVO.getIsExternalApp()) {
                    detailVO.setParamId(assetObj.optString(PARAM_ID.getKey()));
                    detailVO.setAndroidLaunchURL(assetObj.optString(ANDROID_LAUNCH_URL.getKey()));
                    detailVO.setAndroidPlayStoreURL(assetObj.optString(ANDROID_PLAYSTORE_URL.getKey()));
                    detailVO.setAndroidTabLaunchURL(assetObj.optString(ANDROID_TAB_LAUNCH_URL.getKey()));
                    detailVO.setAndroidTabPlayStoreURL(assetObj.optString(ANDROID_TAB_PLAYSTORE_URL.getKey()));
                }
                detailVOList.add(detailVO);
            }
        } catch (JSONException e) {
            // A JSONException from get(i) ends the loop, and the items parsed before it are still
            // returned.
            e.printStackTrace();
        }
        return detailVOList;
    }
}
