/*
 * Downloads the message configuration from AppConfig.ipRangeCacheUrl and stores code-to-text pairs
 * in the shared AppConfig.cachedNameMap. parseMessages walks each object in the MESSAGE array and
 * checks nine group keys in a fixed order. Each group that is present is passed to storeMessages,
 * which puts every entry's CODE against its MESSAGE. Because all groups share one map, a code that
 * appears in two groups keeps the text from the group checked later; for example, a COMMON entry
 * would override a LOGIN entry with the same code.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.fields.MessageType;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageConfigTask extends AsyncTask<Void, Void, Void> {

    private static String TAG = "w";

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(final Void dummy) {
    }

    private void parseMessages(String result) {

        // Every known message group is stored into the same code-to-message cache
        try {
            // A null or malformed response throws here. The catch-all swallows it, and the map
            // keeps whatever it held before.
            JSONObject responseJsonObj = new JSONObject(result);

            if (result != null && result.length() > 0) {
                JSONArray messageArray = responseJsonObj.optJSONArray(MessageType.MESSAGE.getValue());

                // A missing MESSAGE array leaves messageArray null and throws here, which ends the
                // parse.
                for (int i = 0; i < messageArray.length(); i++) {
                    JSONObject messageObj = messageArray.optJSONObject(i);

                    // has() only proves the key exists. If its value is not an array, getJSONArray
                    // throws and the outer catch skips every later group and object.
                    if (messageObj.has(MessageType.MOBILE_DATE.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.MOBILE_DATE.getValue()));
                    }
                    if (messageObj.has(MessageType.LOGIN.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.LOGIN.getValue()));
                    }
                    if (messageObj.has(MessageType.STREAMING.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.STREAMING.getValue()));
                    }
                    if (messageObj.has(MessageType.DOWNLOAD.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.DOWNLOAD.getValue()));
                    }
                    if (messageObj.has(MessageType.SUBSCRIBE_PACKAGE.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.SUBSCRIBE_PACKAGE.getValue()));
                    }
                    if (messageObj.has(MessageType.REDEEM_PACKAGE.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.REDEEM_PACKAGE.getValue()));
                    }
                    if (messageObj.has(MessageType.ASSET_DETAILS.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.ASSET_DETAILS.getValue()));
                    }
                    if (messageObj.has(MessageType.COMMON.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.COMMON.getValue()));
                    }

                    if (messageObj.has(MessageType.LINKTV.getValue())) {
                        storeMessages(messageObj.getJSONArray(MessageType.LINKTV.getValue()));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array would throw before the per-entry try, and the exception would reach
     * parseMessages' catch.
     */
    private void storeMessages(JSONArray messageArr) {
        for (int j = 0; j < messageArr.length(); j++) {
            try {
                // A bad entry is caught per iteration, so the remaining entries of the group are
                // still stored.
                JSONObject myAccountObj = messageArr.getJSONObject(j);

                String messageId = myAccountObj.optString(MessageType.MessageResponseField.CODE.getValue());
                String message = myAccountObj.optString(MessageType.MessageResponseField.MESSAGE.getValue());
                // A repeated code overwrites the earlier message, including one stored by an
                // earlier run.
                AppConfig.cachedNameMap.put(messageId, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        String result = null;
        try {
            result = CommonUtils.fetchUrlContent(
                    AppConfig.ipRangeCacheUrl, "", true,true);

            if (AppConfig.requestCounter > 0) Log.d(TAG, "Get Message Config() response = " + result);

        } catch (IOException e) {
            Log.e(TAG, TAG, e);
        }
        // Parsing runs even when the fetch threw, in which case result is still null.
        parseMessages(result);
        return null;
    }

}
