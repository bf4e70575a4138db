/*
 * Fetches an IP address list in the background, reads its "IPAddress" JSON array and appends each
 * entry to the shared AppConfig.singIpAddresses list. doInBackground passes the raw reply to
 * parseIpAddresses, and onPostExecute hands the resulting list to the callback on the UI thread.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;

import com.fennofen.mioott.util.Logger;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the IP address list and appends each entry to the shared AppConfig.singIpAddresses.
 */
public class IpAddressTask2 extends AsyncTask<String, Void, List<String>> {

    private ResultCallback callback;

    public IpAddressTask2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<String> doInBackground(String... strings) {

        String response = null;
        try {
            // If the fetch throws, response stays null and parseIpAddresses returns the shared
            // list unchanged.
            response = CommonUtils.fetchGzipContent(AppConfig.singIpRangeUrl, null, true, false);
            Logger.log("GetSingIpAddressResponse:"+response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parseIpAddresses(response);
    }

    @Override
    protected void onPostExecute(List<String> result) {
        if (result != null && callback != null) {
            callback.onSuccess(result);
        } else {

            callback.onFailed(result);
        }
    }


    /**
     * Returns the shared list itself, not a copy. Entries are appended without clearing, so a
     * second run adds the same addresses again. A JSON error keeps whatever was appended before
     * it.
     */
    private List<String> parseIpAddresses(String result) {

        if (result == null) {
            return AppConfig.singIpAddresses;
        }
        try {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray array = jsonObj.getJSONArray("IPAddress");
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    AppConfig.singIpAddresses.add(array.get(i).toString());
                }
            }
        } catch (JSONException e) {
                e.printStackTrace();
        }

        return AppConfig.singIpAddresses;
    }
}
