/*
 * Loads the signed-in user's library as a list of sub pages, each with its items. doInBackground
 * posts a token-authenticated JSON request built from AppConfig device and user fields. It parses
 * the reply as a JSON array through parsePackages, which calls parseItems for each sub page.
 * onPostExecute then passes the resulting list to the ResultCallback. A failed request or parse is
 * logged and yields an empty list, not null, so a listener still gets onSuccess.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.GraphRequest;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.DeviceModelParam;
import com.fennofen.mioott.api.fields.SubPageField;
import com.fennofen.mioott.api.fields.SubPageField.SubPageItemField;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.PackageDetailsVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import com.fennofen.mioott.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageListTask extends AsyncTask<Void, Void, List<PackageDetailsVO>> {

    ResultCallback listener;
    Context context;

    public PackageListTask(Context context, ResultCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Builds one ItemVO per array element in array order, copying only the keys that are present,
     * so absent keys leave the ItemVO's own defaults. A JSONException returns the items parsed so
     * far. An element that is not an object throws ClassCastException, which escapes to
     * doInBackground's handler and leaves the whole result empty.
     */
    private List<ItemVO> parseItems(JSONArray itemsArrayJSON) {
        List<ItemVO> itemList = new ArrayList<ItemVO>();
        try {
            for (int j = 0; j < itemsArrayJSON.length(); j++) {
                JSONObject itemJSON = (JSONObject) itemsArrayJSON.get(j);
                ItemVO itemVO = new ItemVO();
                if (itemJSON.has(SubPageItemField.ITEM_ID.getKey())) {
                    itemVO.setItemId(itemJSON.optString(SubPageItemField.ITEM_ID.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_NAME.getKey())) {
                    itemVO.setItemName(itemJSON.optString(SubPageItemField.ITEM_NAME.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_NAME2.getKey())) {
                    itemVO.setItemName2(itemJSON.optString(SubPageItemField.ITEM_NAME2.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_TYPE.getKey())) {
                    itemVO.setItemType(itemJSON.optString(SubPageItemField.ITEM_TYPE.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_ICON.getKey())) {
                    itemVO.setItemIcon(itemJSON.optString(SubPageItemField.ITEM_ICON.getKey()));
                }

                if (itemJSON.has(SubPageItemField.CATEGORY.getKey())) {
                    itemVO.setCategory(itemJSON.optString(SubPageItemField.CATEGORY.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ASSET_TYPE.getKey())) {
                    itemVO.setAssetType(itemJSON.optString(SubPageItemField.ASSET_TYPE.getKey()));
                }
                if (itemJSON.has(SubPageItemField.CHANNEL.getKey())) {
                    itemVO.setChannel(itemJSON.optString(SubPageItemField.CHANNEL.getKey()));
                }
                if (itemJSON.has(SubPageItemField.EPISODE_NAME.getKey())) {
                    itemVO.setEpisodeName(itemJSON.optString(SubPageItemField.EPISODE_NAME.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_START.getKey())) {
                    itemVO.setStartdate(itemJSON.optString(SubPageItemField.ITEM_START.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_END.getKey())) {
                    itemVO.setEnddate(itemJSON.optString(SubPageItemField.ITEM_END.getKey()));
                }
                if (itemJSON.has(SubPageItemField.VENDOR_CODE.getKey())) {
                    itemVO.setVendorCode(itemJSON.optString(SubPageItemField.VENDOR_CODE.getKey()));
                }
                if (itemJSON.has(SubPageItemField.PACKAGE.getKey())) {
                    itemVO.setPackageID(itemJSON.optString(SubPageItemField.PACKAGE.getKey()));
                    // The package field is split on a literal pipe: "P1|P2" gives ["P1", "P2"],
                    // "P1" gives ["P1"], and "" gives a one-element list holding "".
                    String[] array = itemVO.getPackageID().split("\\|");
                    itemVO.setPackages(new ArrayList<>(Arrays.asList(array)));
                }
                if (itemJSON.has(SubPageItemField.PACKAGE_GROUP_BY_GENERE.getKey())) {
                    itemVO.setPackageGroupByGenre(itemJSON.optString(SubPageItemField.PACKAGE_GROUP_BY_GENERE.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ITEM_DISPLAY_SEQUENCE.getKey())) {
                    itemVO.setDisplaySEQ(itemJSON.optString(SubPageItemField.ITEM_DISPLAY_SEQUENCE.getKey()));
                }
                if (itemJSON.has(SubPageItemField.ISEXTERNAL.getKey())) {
                    // Only the exact string "1" counts as true; "true", "01" or " 1" all give
                    // false.
                    if (itemJSON.optString(SubPageItemField.ISEXTERNAL.getKey()).equals("1"))
                        itemVO.setIsExternalApp(true);
                    else
                        itemVO.setIsExternalApp(false);
                }
                if (itemJSON.has(SubPageItemField.IS_FREE.getKey())) {
                    if (itemJSON.optString(SubPageItemField.IS_FREE.getKey()).equals("1"))
                        itemVO.setIsFree(true);
                    else
                        itemVO.setIsFree(false);
                }
                // The free window and the external-app fields below are read only after the
                // IS_FREE and ISEXTERNAL flags above have been set, so those flag checks must stay
                // ahead of these blocks.
                if (itemVO.getIsFree()) {
                    if (itemJSON.has(SubPageItemField.FREE_START.getKey())) {
                        itemVO.setFreeStartDate(itemJSON.optString(SubPageItemField.FREE_START.getKey()));
                    }
                    if (itemJSON.has(SubPageItemField.FREE_END.getKey())) {
                        itemVO.setFreeEnddate(itemJSON.optString(SubPageItemField.FREE_END.getKey()));
                    }
                }
                // Launch URLs, store URLs and the parameter id for phone and tablet are kept only
                // for items flagged as external; for other items they are ignored even when
                // present.
                if (itemVO.getIsExternalApp()) {
                    if (itemJSON.has(SubPageItemField.ANDROID_LAUNCH_URL.getKey())) {
                        itemVO.setAndroidLaunchURL(itemJSON.optString(SubPageItemField.ANDROID_LAUNCH_URL.getKey()));
                    }
                    if (itemJSON.has(SubPageItemField.ANDROID_PLAYSTORE_URL.getKey())) {
                        itemVO.setAndroidPlayStoreURL(itemJSON.optString(SubPageItemField.ANDROID_PLAYSTORE_URL.getKey()));
                    }
                    if (itemJSON.has(SubPageItemField.ANDROIDTAB_LAUNCH_URL.getKey())) {
                        itemVO.setAndroidTabLaunchURL(itemJSON.optString(SubPageItemField.ANDROIDTAB_LAUNCH_URL.getKey()));
                    }
                    if (itemJSON.has(SubPageItemField.ANDROIDTAB_PLAYSTORE_URL.getKey())) {
                        itemVO.setAndroidTabPlayStoreURL(itemJSON.optString(SubPageItemField.ANDROIDTAB_PLAYSTORE_URL.getKey()));
                    }
                    if (itemJSON.has(SubPageItemField.PARAMETER_ID.getKey())) {
                        itemVO.setParamId(itemJSON.optString(SubPageItemField.PARAMETER_ID.getKey()));
                    }
                }

                itemList.add(itemVO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * Produces one PackageDetailsVO per sub page that has a non-empty items array, keeping the
     * reply's order. Example: three sub pages where the middle one has "[]" or no items key give a
     * two-element list. A non-object element makes subPageJSON null, and the exception that
     * follows reaches doInBackground's handler.
     */
    private List<PackageDetailsVO> parsePackages(JSONArray subPageArrayJSON) {
        List<PackageDetailsVO> packageDetailsVOList = new ArrayList<PackageDetailsVO>();
        for (int i = 0; i < subPageArrayJSON.length(); i++) {
            JSONObject subPageJSON = subPageArrayJSON.optJSONObject(i);
            JSONArray itemsArrayJSON = subPageJSON.optJSONArray(SubPageField.ITEMS.getKey());
            PackageDetailsVO packageDetailsVO = new PackageDetailsVO();
            // The name fields are set before the item check, but a page without items is dropped
            // anyway, so its names are never seen by callers.
            if (subPageJSON.has(SubPageField.SUB_PAGE_NAME.getKey())) {
                packageDetailsVO.setPageName(subPageJSON.optString(SubPageField.SUB_PAGE_NAME.getKey()));
            }
            if (subPageJSON.has(SubPageField.SUB_PAGE_NAME2.getKey())) {
                packageDetailsVO.setPageName2(subPageJSON.optString(SubPageField.SUB_PAGE_NAME2.getKey()));
            }

            // Sub pages without items are skipped
            if (itemsArrayJSON != null && itemsArrayJSON.length() > 0) {
                List<ItemVO> itemList = parseItems(itemsArrayJSON);
                packageDetailsVO.setItemVOList(itemList);
                packageDetailsVOList.add(packageDetailsVO);
            }
        }

        return packageDetailsVOList;
    }

    @Override
    public List<PackageDetailsVO> doInBackground(Void... voids) {
        List<PackageDetailsVO> packageDetailsVOList = new ArrayList<PackageDetailsVO>();

        try {
            String url = AppConfig.userLibraryUrl;
            JSONObject requestJSON = new JSONObject();

            requestJSON.put(DeviceModelParam.LANGUAGE.getValue(), "en");
            requestJSON.put(DeviceModelParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            requestJSON.put(DeviceModelParam.APP_ID.getValue(), "AND");
            requestJSON.put(DeviceModelParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            requestJSON.put(DeviceModelParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());
            requestJSON.put(DeviceModelParam.APP_NAME.getValue(), AppConfig.appName);
            requestJSON.put(DeviceModelParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            requestJSON.put(DeviceModelParam.DEVICE_MODEL.getValue(), AppConfig.deviceModel);
            // The library endpoint is called with the session token, which is why the Context is
            // passed through.
            String responseJSONString = CommonUtils.sendRequestWithToken(context, url, requestJSON.toString(), false, true);

            // Request and reply are logged only while AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("GetMyLibraryByUserID request = " + requestJSON.toString());
                Logger.log("GetMyLibraryByUserID response = " + responseJSONString);
            }

            // A null reply or "[]" leaves the initial empty list. Text that is not a JSON array
            // throws JSONException and is handled by the catch below.
            if (null != responseJSONString) {
                JSONArray subPageArrayJSON = new JSONArray(responseJSONString);
                if (subPageArrayJSON.length() > 0) {
                    packageDetailsVOList = parsePackages(subPageArrayJSON);
                }
            }
        } catch (Exception ex) {
            // The log tag is taken from GraphRequest.TAG instead of one defined in this class.
            String tag = GraphRequest.TAG;
            Log.e(tag, tag, ex);
        }

        return packageDetailsVOList;
    }

    @Override
    protected void onPostExecute(List<PackageDetailsVO> packageDetailsVOList) {
        // An empty list still counts as success, so the caller must check its size. Without a
        // listener, nothing is called.
        if (packageDetailsVOList != null && listener != null) {
            listener.onSuccess(packageDetailsVOList);
        } else if (listener != null) {
            listener.onFailed(packageDetailsVOList);
        }
    }
}
