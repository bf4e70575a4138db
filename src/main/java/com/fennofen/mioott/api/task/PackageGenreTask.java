/*
 * Fetches a package's items grouped by genre on a background thread and delivers a PackageGenreVO
 * to a ResultCallback on the main thread. doInBackground sends a request with the service number
 * and device fields, then passes the reply to parsePackageGenre. parsePackageGenre copies each
 * entry of the PACKAGE array into the VO and calls parseGenreMap, which builds an ordered map from
 * group name to items. As it builds the map, parseGenreMap adds channel items to the task's
 * channelList field and registers items that list their own packages in the shared
 * AppConfig.itemsById map. A missing or blank reply gives a null VO and the onFailed branch.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ItemField;
import com.fennofen.mioott.api.fields.PackageDetailField;
import com.fennofen.mioott.api.fields.ServiceParam;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageGenreVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.fennofen.mioott.api.fields.PackageDetailField.CONDITIION_URL;
import static com.fennofen.mioott.api.fields.PackageDetailField.DESCRIPTION;
import static com.fennofen.mioott.api.fields.PackageDetailField.DURATION_DESC;
import static com.fennofen.mioott.api.fields.PackageDetailField.ICON;
import static com.fennofen.mioott.api.fields.PackageDetailField.INSTRUCTION_TO_BUY;
import static com.fennofen.mioott.api.fields.PackageDetailField.IVR_CODE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PACKAGE;
import static com.fennofen.mioott.api.fields.PackageDetailField.PACKAGE_GROUP_BY;
import static com.fennofen.mioott.api.fields.PackageDetailField.PACKAGE_GROUP_DETAIL;
import static com.fennofen.mioott.api.fields.PackageDetailField.PACKAGE_ID;
import static com.fennofen.mioott.api.fields.PackageDetailField.PRICE;
import static com.fennofen.mioott.api.fields.PackageDetailField.TITLE;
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
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageAssetField.RATING;
import static com.fennofen.mioott.api.fields.PackageDetailField.PackageGroupField.GROUP_NAME;

public class PackageGenreTask extends AsyncTask<String, Void, PackageGenreVO> {
    private ResultCallback callback;
    private Context context;
    /**
     * Filled by parseGenreMap and never cleared, so it holds every channel item added by every
     * parseGenreMap call on this task instance.
     */
    private List<ItemVO> channelList = new ArrayList<>();
    private static final String TAG = PackageGenreTask.class.getSimpleName();

    public PackageGenreTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the worker thread and reads only the first argument as the service number. With no
     * arguments the exception is caught, response stays null, and the result is null.
     */
    @Override
    public PackageGenreVO doInBackground(String... serviceNo) {
        JSONObject request = new JSONObject();
        String response = null;

        try {

            // This request carries only device, app and service fields, with no language,
            // environment or user id.
            request.put(ServiceParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(ServiceParam.APP_ID.getValue(), "AND");
            request.put(ServiceParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            request.put(ServiceParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            request.put(ServiceParam.APP_NAME.getValue(), AppConfig.appName);
            request.put(ServiceParam.SERVICE_ID.getValue(), serviceNo[0]);

            response = CommonUtils.sendRequestWithToken(context, AppConfig.packageGroupDetailUrl, request.toString(), false, true);
            // Request and reply are logged only while AppConfig.requestCounter is above zero.
            if (AppConfig.requestCounter > 0) {
                Logger.log("GetPackageDetailsByGenre request = " + request.toString());
                Logger.log("GetPackageDetailsByGenre response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG,TAG,e);
        }

        // Outside the try, so a failed request still reaches the parser as null and yields a null
        // VO.
        return parsePackageGenre(response);

    }

    /**
     * Runs on the main thread; success needs both a non-null VO and a non-null callback, and every
     * other case goes to onFailed.
     */
    @Override
    protected void onPostExecute(PackageGenreVO vo) {
        if (vo != null && callback != null) {
            callback.onSuccess(vo);
        } else {
            callback.onFailed(vo);
        }
    }

    /**
     * Returns null only for a null, empty or whitespace-only reply; after that the VO exists
     * before parsing starts, so partial results are returned if parsing throws.
     */
    private PackageGenreVO parsePackageGenre(String jsonString) {

        if (jsonString == null || jsonString.length() == 0 || jsonString.trim().equals("")) {
            return null;
        }

        PackageGenreVO vo = null;

        try {
            vo = new PackageGenreVO();
            JSONObject rootObj = new JSONObject(jsonString);
            // A missing or non-array PACKAGE key throws here and lands in the catch, returning a
            // VO with no fields set.
            JSONArray packageJsonArray = rootObj.getJSONArray(PACKAGE.getKey());
            JSONObject packageObj = null;

            // Each pass writes the same VO fields, so after the loop they hold the last package's
            // values. With packages P1 then P2 the VO ends with P2's id, and the group map is
            // rebuilt on each pass.
            for (int i = 0; i < packageJsonArray.length(); i++) {
                packageObj = packageJsonArray.getJSONObject(i);
                vo.setPackageId(packageObj.optString(PACKAGE_ID.getKey()));
                vo.setIVRCode(packageObj.optString(IVR_CODE.getKey()));
                vo.setPackageIcon(packageObj.optString(ICON.getKey()));
                vo.setTitle(packageObj.optString(TITLE.getKey()));
                vo.setDescription(packageObj.optString(DESCRIPTION.getKey()));
                vo.setConditionURL(packageObj.optString(CONDITIION_URL.getKey()));
                vo.setDurationDesc(packageObj.optString(DURATION_DESC.getKey()));
                vo.setInstructionToBuy(packageObj.optString(INSTRUCTION_TO_BUY.getKey()));
                vo.setPackageRedeemed(packageObj.optString(PACKAGE_GROUP_BY.getKey()));
                // The group array is read from the root object, not from the package entry, so
                // every pass parses the same groups and tags their items with the current package
                // id.
                JSONArray genreListJson = rootObj.getJSONArray(PACKAGE_GROUP_DETAIL.getKey());

                vo.setItemByGenreList(parseGenreMap(genreListJson, vo.getPackageId()));
                // Passes the shared field itself, so channels found on every pass of this loop all
                // end up in the VO's channel list.
                vo.setChannelVOList(channelList);
                vo.setPrice(packageObj.optString(PRICE.getKey()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vo;
    }

    /**
     * Returns group names mapped to their items in response order, and also updates channelList
     * and AppConfig.itemsById as side effects.
     */
    private Map<String, List<ItemVO>> parseGenreMap(JSONArray genreListJson, String packageId) {

        // LinkedHashMap keeps the groups in response order. A repeated group name replaces the
        // earlier list but keeps its first position, and a group without a name is stored under
        // "".
        Map<String, List<ItemVO>> carousalLinkedMap = new LinkedHashMap<String, List<ItemVO>>();
        JSONObject genreObj = null;
        JSONArray packageGroupListJson;
        JSONObject assetObj;

        try {

            for (int i = 0; i < genreListJson.length(); i++) {

                genreObj = (JSONObject) genreListJson.get(i);
                // optJSONArray returns null when the DETAILS key is missing, so length() throws
                // NullPointerException. That exception is not caught here, and parsePackageGenre's
                // catch ends parsing without setting this map.
                packageGroupListJson = genreObj.optJSONArray(PackageDetailField.PackageGroupField.DETAILS.getKey());
                List<ItemVO> packageDetailVOList = new ArrayList<ItemVO>();

                for (int j = 0; j < packageGroupListJson.length(); j++) {
                    assetObj = packageGroupListJson.getJSONObject(j);

                    ItemVO detailVO = new ItemVO();

                    detailVO.setItemId(assetObj.optString(ASSET_ID.getKey()));
                    detailVO.setItemType(assetObj.optString(ASSET_TYPE.getKey()));
                    detailVO.setItemIcon(assetObj.optString(ASSET_ICON.getKey()));
                    detailVO.setItemName(assetObj.optString(ASSET_TITLE.getKey()));
                    detailVO.setItemName2(assetObj.optString(ASSET_TITLE_2.getKey()));
                    detailVO.setCategory(assetObj.optString(CATEGORY.getKey()));
                    detailVO.setChannel(assetObj.optString(CHANNEL.getKey()));
                    detailVO.setEpisodeName(assetObj.optString(EPISODE_NAME.getKey()));
                    detailVO.setVendorCode(assetObj.optString(PackageDetailField.PackageAssetField.VENDOR_CODE.getKey()));
                    detailVO.setRating(assetObj.optString(RATING.getKey()));
                    // Default package list holding only the current package id, replaced below
                    // when the group lists its own packages.
                    detailVO.setPackages(Arrays.asList(packageId));
                    // Only "true" or "false", in any case, change the flag; an empty or other
                    // value leaves it as the VO has it.
                    if (!TextUtils.isEmpty(assetObj.optString(IS_EXTERNAL_APP.getKey()))) {
                        if (assetObj.optString(IS_EXTERNAL_APP.getKey()).equalsIgnoreCase("TRUE")) {
                            detailVO.setIsExternalApp(true);
                        } else if (assetObj.optString(IS_EXTERNAL_APP.getKey()).equalsIgnoreCase("FALSE")) {
                            detailVO.setIsExternalApp(false);
                        }
                    }
                    // The free flag may come under either of two keys
                    if (assetObj.has(FREE.getKey()) || assetObj.has(IS_FREE.getKey())) {
                        // Either key saying "true" wins. If FREE holds "false" and IS_FREE holds
                        // "TRUE", the result is true. If only one key is present and its value is
                        // neither word, the flag is not set.
                        if (assetObj.optString(FREE.getKey()).equalsIgnoreCase("TRUE") || assetObj.optString(IS_FREE.getKey()).equalsIgnoreCase("TRUE")) {
                            detailVO.setIsFree(true);
                        } else if (assetObj.optString(FREE.getKey()).equalsIgnoreCase("FALSE")|| assetObj.optString(IS_FREE.getKey()).equalsIgnoreCase("FALSE")) {
                            detailVO.setIsFree(false);
                        }
                    } else {
                        // With neither key present, the item counts as not free.
                        detailVO.setIsFree(false);
                    }
                    // URLs are copied only when the item is treated as an external app after the
                    // step above.
                    if (detailVO.getIsExternalApp()) {
                        detailVO.setParamId(assetObj.optString(PARAM_ID.getKey()));
                        detailVO.setAndroidLaunchURL(assetObj.optString(ANDROID_LAUNCH_URL.getKey()));
                        detailVO.setAndroidPlayStoreURL(assetObj.optString(ANDROID_PLAYSTORE_URL.getKey()));
                        detailVO.setAndroidTabLaunchURL(assetObj.optString(ANDROID_TAB_LAUNCH_URL.getKey()));
                        detailVO.setAndroidTabPlayStoreURL(assetObj.optString(ANDROID_TAB_PLAYSTORE_URL.getKey()));
                    }
                    // The group's package list is pipe-separated and overrides the single package id
                    if (genreObj.has(ItemField.PACKAGES.getKey()) && !TextUtils.isEmpty(genreObj.optString(ItemField.PACKAGES.getKey()))) {
                        // split takes a regex, and a bare "|" would match the empty string between
                        // every character, so it is escaped. For example, "P1|P2" gives ["P1",
                        // "P2"].
                        String[] spArr = genreObj.optString(ItemField.PACKAGES.getKey()).split("\\|");
                        // Copies into an ArrayList so the package list can be resized, unlike the
                        // fixed-size Arrays.asList result.
                        detailVO.setPackages(new ArrayList<>(Arrays.asList(spArr)));
                        // Only items whose group lists packages are registered, and a later item
                        // with the same id replaces the earlier entry.
                        AppConfig.itemsById.put(detailVO.getItemId(), detailVO);
                    }
                    // optString never returns null, so getItemType is safe to compare. Items whose
                    // type equals the CHANNEL carousel value, in any case, also go into
                    // channelList.
                    if (detailVO.getItemType().equalsIgnoreCase(AppConfig.CarouselItemType.CHANNEL.getValue())) {
                        channelList.add(detailVO);
                    }
                    packageDetailVOList.add(detailVO);
                }
                // The group is stored only after all of its items have parsed.
                carousalLinkedMap.put(genreObj.optString(GROUP_NAME.getKey()), packageDetailVOList);
            }
        } catch (JSONException e) {
            // A JSONException stops the loops, and the groups completed before it stay in the
            // returned map.
            e.printStackTrace();
        }
        return carousalLinkedMap;
    }

}
