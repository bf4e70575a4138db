/*
 * Loads one package by id from a gzipped JSON file on the CDN, builds a PackageDetailsVO with its
 * item list and delivers it to a ResultCallback. doInBackground picks the production or staging
 * path from AppConfig, fetches the text through CommonUtils and passes it to parsePackageDetails.
 * That method fills the package fields and hands the details array to parseItems. onPostExecute
 * reports onSuccess for a built object and onFailed with null otherwise, and every failure along
 * the way is logged and collapses into that null.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ItemField;
import com.fennofen.mioott.api.fields.PackageDetailField;
import com.fennofen.mioott.api.fields.PackageListField;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailsTask2 extends AsyncTask<String, Void, PackageDetailsVO> {

    /**
     * May be null, since onPostExecute checks it before each call.
     */
    ResultCallback listener;

    public PackageDetailsTask2(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    public PackageDetailsVO doInBackground(String... params) {
        String resultString = null;

        // Concatenating with "" turns a null id into the text "null", so only an empty-string id
        // skips the fetch. params must hold at least one element, because params[0] is read
        // outside the try.
        if (!TextUtils.isEmpty("" + params[0])) {
            try {
                String packageURI = "";
                // For id P1, production reads cdnBaseUrl + "OTT/json/Page/P1.json.gz", and staging
                // puts "STG/" before the file name.
                if (AppConfig.isProduction)
                    packageURI = AppConfig.cdnBaseUrl + "OTT/json/Page/" + params[0] + ".json.gz";
                else
                    packageURI = AppConfig.cdnBaseUrl + "OTT/json/Page/STG/" + params[0] + ".json.gz";

                // A thrown fetch error leaves resultString null, which parsePackageDetails turns
                // into a null result.
                resultString = CommonUtils.fetchGzipContent(packageURI, null, true, false);
                // Request and response are logged only while AppConfig.requestCounter is positive.
                if (AppConfig.requestCounter > 0)
                    Log.d("xxc", "GetPackageJson() url = " + packageURI);
                if (AppConfig.requestCounter > 0)
                    Log.d("xxc", "GetPackageJson() response = " + resultString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when the id was skipped. resultString is then null and the listener gets
        // onFailed.
        return parsePackageDetails(resultString);
    }

    @Override
    protected void onPostExecute(PackageDetailsVO result) {
        if (result != null && listener != null) {
            listener.onSuccess(result);
        } else if (listener != null) {
            listener.onFailed(result);
        }

    }

    /**
     * Returns null for null, empty or blank text, and also when the JSON cannot be parsed or
     * lacks the details array.
     */
    private PackageDetailsVO parsePackageDetails(String resultString) {
        PackageDetailsVO packageDetailsVO = null;
        if (resultString == null || resultString.length() == 0 || resultString.trim().equals("")) {
            return null;
        }

        try {
            // Created before parsing so that the catch below can replace it with null.
            packageDetailsVO = new PackageDetailsVO();
            JSONObject json = new JSONObject(resultString);

            // optString yields "" for a missing key, so among the package fields only the details
            // array is mandatory.
            packageDetailsVO.setPackageId(json.optString(PackageListField.PACKAGE_ID.getKey()));
            packageDetailsVO.setServiceNo(json.optString(PackageListField.SERVICE_NO.getKey()));
            packageDetailsVO.setPackageIcon(json.optString(PackageListField.ICON.getKey()));
            packageDetailsVO.setIVRCode(json.optString(PackageListField.IVR_CODE.getKey()));
            packageDetailsVO.setTitle(json.optString(PackageListField.TITLE.getKey()));
            packageDetailsVO.setDescription(json.optString(PackageListField.DESCRIPTION.getKey()));
            packageDetailsVO.setConditionURL(json.optString(PackageListField.CONDITIION_URL.getKey()));
            packageDetailsVO.setDurationDesc(json.optString(PackageListField.DURATION_DESC.getKey()));
            packageDetailsVO.setPrice(json.optString(PackageListField.PRICE.getKey()));
            packageDetailsVO.setPackageRedeemed(json.optString(PackageListField.REDEEMED_PACKAGE.getKey()));
            packageDetailsVO.setInstructionToBuy(json.optString(PackageListField.INSTRUCTION_TO_BUY.getKey()));

            // parsing the item vo
            JSONArray assetJsonArray = json.getJSONArray(PackageListField.DETAILS.getKey());
            // Reached only when the details array exists, because getJSONArray throws otherwise
            // and null is then returned.
            List<ItemVO> itemVOList = parseItems(assetJsonArray, packageDetailsVO.getPackageId());
            packageDetailsVO.setItemVOList(itemVOList);


        } catch (Exception e) {
            e.printStackTrace();
            // Discards the partly filled object, so callers get either a full package or null.
            packageDetailsVO = null;
        }


        return packageDetailsVO;
    }

    /**
     * Builds one ItemVO per array entry. An entry that is not an object throws ClassCastException,
     * which is not a JSONException. That exception reaches parsePackageDetails' catch, so no
     * package is returned.
     */
    private List<ItemVO> parseItems(JSONArray assetListJsonArray, String packageId) {
        List<ItemVO> itemVOList = new ArrayList<ItemVO>();
        // Items added before a JSONException are kept and the partial list is returned.
        try {
            for (int i = 0; i < assetListJsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) assetListJsonArray.get(i);
                ItemVO itemVO = new ItemVO();
                // Each of these five fields prefers the item key and falls back to the asset key
                // only when the item key is absent. has() decides, so an item key holding "" still
                // wins over a filled asset key.
                itemVO.setItemId(jsonObject.has(PackageDetailField.PackageItemDetailField.ITEM_ID.getKey()) ? jsonObject.optString(PackageDetailField.PackageItemDetailField.ITEM_ID.getKey()) : jsonObject.optString(PackageDetailField.PackageItemDetailField.ASSET_ID.getKey()));
                itemVO.setItemType(jsonObject.has(PackageDetailField.PackageItemDetailField.ITEM_TYPE.getKey()) ? jsonObject.optString(PackageDetailField.PackageItemDetailField.ITEM_TYPE.getKey()) : jsonObject.optString(PackageDetailField.PackageItemDetailField.ASSET_TYPE.getKey()));
                itemVO.setItemIcon(jsonObject.has(PackageDetailField.PackageItemDetailField.ITEM_ICON.getKey()) ? jsonObject.optString(PackageDetailField.PackageItemDetailField.ITEM_ICON.getKey()) : jsonObject.optString(PackageDetailField.PackageItemDetailField.ASSET_ICON.getKey()));
                itemVO.setItemName(jsonObject.has(PackageDetailField.PackageItemDetailField.ITEM_TITLE.getKey()) ? jsonObject.optString(PackageDetailField.PackageItemDetailField.ITEM_TITLE.getKey()) : jsonObject.optString(PackageDetailField.PackageItemDetailField.ASSET_TITLE.getKey()));
                itemVO.setItemName2(jsonObject.has(PackageDetailField.PackageItemDetailField.ITEM_TITLE_2.getKey()) ? jsonObject.optString(PackageDetailField.PackageItemDetailField.ITEM_TITLE_2.getKey()) : jsonObject.optString(PackageDetailField.PackageItemDetailField.ASSET_TITLE_2.getKey()));

                itemVO.setCategory(jsonObject.optString(PackageDetailField.PackageItemDetailField.CATEGORY.getKey()));
                itemVO.setChannel(jsonObject.optString(PackageDetailField.PackageItemDetailField.CHANNEL.getKey()));
                itemVO.setEpisodeName(jsonObject.optString(PackageDetailField.PackageItemDetailField.EPISODE_NAME.getKey()));
                itemVO.setVendorCode(jsonObject.optString(ItemField.VENDOR_CODE.getKey()));
                // The split treats the pipe literally: "A|B" gives [A, B], and an id without a
                // pipe gives a one-element list. Each item gets its own new ArrayList of the ids.
                String[] packageIdArray = packageId.split("\\|");
                itemVO.setPackages(new ArrayList<String>(Arrays.asList(packageIdArray)));
                // Only "true" or "false" in any case set the flag. Any other non-empty value
                // leaves ItemVO's default in place.
                if (!TextUtils.isEmpty(jsonObject.optString(PackageDetailField.PackageItemDetailField.IS_EXTERNAL_APP.getKey()))) {

                    if (jsonObject.optString(PackageDetailField.PackageItemDetailField.IS_EXTERNAL_APP.getKey()).equalsIgnoreCase("TRUE")) {
                        itemVO.setIsExternalApp(true);
                    } else if (jsonObject.optString(PackageDetailField.PackageItemDetailField.IS_EXTERNAL_APP.getKey()).equalsIgnoreCase("FALSE")) {
                        itemVO.setIsExternalApp(false);
                    }

                }
                // TRUE in either free key wins: FREE "false" with IS_FREE "true" sets true. If a
                // key exists but holds neither word, the flag keeps its default, and only when
                // both keys are absent is it forced to false.
                if (jsonObject.has(PackageDetailField.PackageItemDetailField.FREE.getKey()) || jsonObject.has(PackageDetailField.PackageAssetField.IS_FREE.getKey())) {
                    if (jsonObject.optString(PackageDetailField.PackageItemDetailField.FREE.getKey()).equalsIgnoreCase("TRUE")
                            || jsonObject.optString(PackageDetailField.PackageAssetField.IS_FREE.getKey()).equalsIgnoreCase("TRUE")) {
                        itemVO.setIsFree(true);
                    } else if (jsonObject.optString(PackageDetailField.PackageItemDetailField.FREE.getKey()).equalsIgnoreCase("FALSE")
                            || jsonObject.optString(PackageDetailField.PackageAssetField.IS_FREE.getKey()).equalsIgnoreCase("FALSE")) {
                        itemVO.setIsFree(false);
                    }
                } else {
                    itemVO.setIsFree(false);
                }


                // Launch, store and param fields are read only for external-app items and stay
                // unset for the rest.
                if (itemVO.getIsExternalApp()) {
                    itemVO.setParamId(jsonObject.optString(PackageDetailField.PackageItemDetailField.PARAM_ID.getKey()));
                    itemVO.setAndroidLaunchURL(jsonObject.optString(PackageDetailField.PackageItemDetailField.ANDROID_LAUNCH_URL.getKey()));
                    itemVO.setAndroidPlayStoreURL(jsonObject.optString(PackageDetailField.PackageItemDetailField.ANDROID_PLAYSTORE_URL.getKey()));
                    itemVO.setAndroidTabLaunchURL(jsonObject.optString(PackageDetailField.PackageItemDetailField.ANDROID_TAB_LAUNCH_URL.getKey()));
                    itemVO.setAndroidTabPlayStoreURL(jsonObject.optString(PackageDetailField.PackageItemDetailField.ANDROID_TAB_PLAYSTORE_URL.getKey()));
                }

                itemVOList.add(itemVO);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemVOList;
    }


}
