/*
 * Downloads the package catalogue and hands it to a ResultCallback as a map from package ID to
 * PackageInfoVO. doInBackground fetches AppConfig.packagesDataUrl with
 * CommonUtils.fetchUrlContent, and parsePackages turns the reply into the map. onPostExecute
 * reports a non-empty map as success and anything else as failure.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.PackageInfoKeys;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fennofen.mioott.util.Logger;

public class GetAllPackagesTask extends AsyncTask<Void, Void, Map<String, PackageInfoVO>> {

    private static final String TAG = "j";
    private ResultCallback callback;

    public GetAllPackagesTask(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns an empty map for a null or empty response or a reply that is not a JSON object. It
     * does the same when the PACKAGE_INFO array is missing, since optJSONArray then returns null
     * and the length call throws into the catch. Every field is read with optString, so absent
     * ones become "". Entries are keyed by package ID: a later entry with the same ID replaces the
     * earlier one, and entries without an ID share the key "". An error on a later element keeps
     * the entries already stored.
     */
    private Map<String, PackageInfoVO> parsePackages(String response) {
        Map<String, PackageInfoVO> map = new HashMap<>();
        if (response == null || response.equals("")) {
            return map;
        }
        try {
            JSONArray array = new JSONObject(response).optJSONArray(PackageInfoKeys.PACKAGE_INFO.getValue());
            int length = array.length();

            for (int i = 0; i < length; i++) {
                PackageInfoVO packageInfoVO = new PackageInfoVO();

                JSONObject item = (JSONObject) array.get(i);

                packageInfoVO.setPackageId(item.optString(PackageInfoKeys.PACKAGE_ID.getValue()));

                packageInfoVO.setServiceNo(item.optString(PackageInfoKeys.SERVICE_NO.getValue()));

                packageInfoVO.setfServiceNo(item.optString(PackageInfoKeys.F_SERVICE_NO.getValue()));

                packageInfoVO.setTitle(item.optString(PackageInfoKeys.TITLE.getValue()));

                packageInfoVO.setTitle2(item.optString(PackageInfoKeys.TITLE_2.getValue()));

                packageInfoVO.setPackageIcon(item.optString(PackageInfoKeys.PACKAGE_ICON.getValue()));

                packageInfoVO.setIVRCode(item.optString(PackageInfoKeys.IVR_CODE.getValue()));

                packageInfoVO.setDescription(item.optString(PackageInfoKeys.DESCRIPTION.getValue()));

                packageInfoVO.setPrice(item.optString(PackageInfoKeys.PRICE.getValue()));

                packageInfoVO.setInstructionToBuy(item.optString(PackageInfoKeys.INSTRUCTION_TO_BUY.getValue()));

                packageInfoVO.setDurationDesc(item.optString(PackageInfoKeys.DURATION_DESC.getValue()));

                packageInfoVO.setPackageGroupBy(item.optString(PackageInfoKeys.PACKAGE_GROUP_BY.getValue()));

                packageInfoVO.setConditionURL(item.optString(PackageInfoKeys.CONDITION_URL.getValue()));

                map.put(packageInfoVO.getPackageId(), packageInfoVO);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return map;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    public Map<String, PackageInfoVO> doInBackground(Void... params) {
        String response = null;

        JSONObject mRequest = new JSONObject();
        try {
            response = CommonUtils.fetchUrlContent(AppConfig.packagesDataUrl, "", true, false);
            if (AppConfig.requestCounter > 0) {
                Logger.log("getAllPackages:" + response);
            }

        } catch (Exception ex) {
            Log.e(TAG, TAG, ex);
        }
        // parsePackages runs outside the try, so a failed fetch leaves response null and still
        // yields an empty map rather than null.
        return parsePackages(response);
    }

    @Override
    protected void onPostExecute(Map<String, PackageInfoVO> result) {
        // doInBackground always returns a map, so the failure branch receives an empty map, not
        // null.
        if (result != null && !result.isEmpty())
            callback.onSuccess(result);
        else
            callback.onFailed(result);
    }
}
