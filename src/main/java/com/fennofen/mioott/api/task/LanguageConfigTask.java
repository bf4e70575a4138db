/*
 * Downloads the language configuration from AppConfig.pendingUrl in the background and stores each
 * entry's LAN value against its NAME value in the shared AppConfig.cachedStringMap. The task
 * returns nothing and its onPostExecute is empty, so other code reads the map once the task has
 * run.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.fields.LanguageField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageConfigTask extends AsyncTask<Void, Void, Void> {

    private static String TAG = "u";

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void dump) {
    }

    private void parseLanguages(String result) {
        // Caches each language entry's code against its name

        try {
            JSONArray languageList;
            // A null or malformed response makes this constructor throw. The catch-all below
            // swallows it and leaves the cache unchanged.
            JSONObject responseJsonObj = new JSONObject(result);

            if (result != null && result.length() > 0) {
                languageList = responseJsonObj.optJSONArray(LanguageField.LANGUAGE.getValue());

                // A missing LANGUAGE array or a non-object entry throws inside the loop. The
                // catch-all then stops parsing, keeping the entries already stored.
                for (int i = 0; i < languageList.length(); i++) {
                    JSONObject menuObj = languageList.optJSONObject(i);
                    String menuId = null;
                    if (menuObj.has(LanguageField.LAN.getValue())) {
                        menuId = menuObj.optString(LanguageField.LAN.getValue());
                    }

                    String menuName = null;
                    if (menuObj.has(LanguageField.NAME.getValue())) {
                        menuName = menuObj.optString(LanguageField.NAME.getValue());
                    }
                    // Entries lacking either key are skipped, and a repeated code overwrites the
                    // earlier name.
                    if ((menuId != null) && (menuName != null)) {
                        AppConfig.cachedStringMap.put(menuId, menuName);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        String result = null;
        try {
            result = CommonUtils.fetchUrlContent(AppConfig.pendingUrl,
                    "", true,true);

            if (AppConfig.requestCounter > 0) Log.d(TAG, "Get Language Config() response = " + result);

        } catch (IOException e) {
            Log.e(TAG, TAG, e);
        }
        // Parsing runs even when the fetch failed, in which case result is still null.
        parseLanguages(result);
        return null;
    }
}
