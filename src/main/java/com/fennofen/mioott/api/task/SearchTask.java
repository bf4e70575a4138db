/*
 * Runs a catalogue search off the main thread and hands the parsed result groups to a
 * ResultCallback on the main thread. doInBackground builds a JSON body from the four string params
 * plus AppConfig.deviceType and posts it through CommonUtils.fetchUrlContent. It then passes the
 * raw reply to parseGroups, which turns each group into a SearchResultTypeVO and each entry into
 * an ItemVO through parseItem. A null list reaches onPostExecute as a failure; any non-null list,
 * even an empty one, is a success. An AsyncTask instance runs only once, so each search needs a
 * new SearchTask.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.SearchAssetField;
import com.fennofen.mioott.api.fields.SearchParam;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SearchResultTypeVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the catalogue. Params are: 0 the result type ("" for all), 1 the keyword, 2 the first
 * row and 3 the number of rows. The reply's "SearchResult" array holds the result groups, one per
 * type (Channel, Program, Movie, Tv Series, PACKAGE, Fixture), each with its type, count, start
 * and list of items. A missing or unreadable reply gives null.
 */
public class SearchTask extends AsyncTask<String, Void, ArrayList<SearchResultTypeVO>> {

    private static final String TAG = "SearchTask";
    /**
     * Receives the outcome in onPostExecute; when it is null the result is dropped.
     */
    private ResultCallback callback;

    public SearchTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<SearchResultTypeVO> doInBackground(String... params) {
        // Stays null when building or sending fails, so parseGroups then returns null and the
        // callback sees a failure.
        String response = null;
        JSONObject request = new JSONObject();
        try {
            // params must hold at least four entries; a shorter array throws inside this try, the
            // catch logs it, and the search ends as a failure rather than a crash.
            request.put(SearchParam.TYPE.getValue(), params[0]);
            request.put(SearchParam.KEYWORD.getValue(), params[1]);
            request.put(SearchParam.START.getValue(), params[2]);
            request.put(SearchParam.ROWS.getValue(), params[3]);
            request.put(SearchParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            request.put(SearchParam.APP_ID.getValue(), "AND");

            // isGet false and isJson true, so the body is POSTed as JSON; unlike the other tasks,
            // no login token is sent.
            response = CommonUtils.fetchUrlContent(AppConfig.searchUrl, request.toString(), false, true);

            // Request and reply are logged only while AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("Search() request = " + request.toString());
                Logger.log("Search() response = " + response);
            }
        } catch (Exception e) {
            // After logging, execution still falls through to parseGroups, which handles the null
            // response.
            Log.e(TAG, TAG, e);
        }

        return parseGroups(response);
    }

    @Override
    protected void onPostExecute(ArrayList<SearchResultTypeVO> result) {
        if (callback == null) {
            return;
        }
        // null means there was no reply or it could not be read; a valid but empty "SearchResult"
        // array still counts as success with an empty list.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(null);
        }
    }

    private ArrayList<SearchResultTypeVO> parseGroups(String response) {
        // A null or empty reply, from a failed send or an empty body, gives null before any JSON
        // parsing.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        ArrayList<SearchResultTypeVO> groups = new ArrayList<SearchResultTypeVO>();
        try {
            // getJSONArray throws when "SearchResult" is missing or not an array, and the catch
            // turns that into null for the whole search; a single bad group likewise discards the
            // groups already parsed.
            JSONArray groupArray = new JSONObject(response).getJSONArray("SearchResult");
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject groupObj = groupArray.getJSONObject(i);
                SearchResultTypeVO group = new SearchResultTypeVO();
                // optString and optInt fill missing fields with "" and 0, so a group without type,
                // count or start is still added.
                group.setType(groupObj.optString(SearchParam.TYPE.getValue()));
                group.setCount(groupObj.optInt("count"));
                group.setStart(groupObj.optInt(SearchParam.START.getValue()));

                ArrayList<ItemVO> items = new ArrayList<ItemVO>();
                // A group without "list" keeps an empty item list rather than null, so callers can
                // always iterate it.
                JSONArray itemArray = groupObj.optJSONArray("list");
                if (itemArray != null) {
                    for (int j = 0; j < itemArray.length(); j++) {
                        items.add(parseItem(itemArray.getJSONObject(j)));
                    }
                }
                group.setList(items);
                groups.add(group);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
        return groups;
    }

    /**
     * Maps one search entry to an ItemVO. Every text field goes through optString, so a missing
     * key becomes "" instead of failing the whole reply. Some reply fields are written through two
     * setters so that screens reading either property see the value.
     */
    private ItemVO parseItem(JSONObject obj) {
        ItemVO item = new ItemVO();
        item.setSearchId(obj.optString(SearchAssetField.SEARCH_ID.getKey()));
        item.setItemId(obj.optString(SearchAssetField.SEARCH_ID.getKey()));
        item.setItemName(obj.optString(SearchAssetField.TITLE.getKey()));
        item.setItemName2(obj.optString(SearchAssetField.TITLE_2.getKey()));
        item.setItemIcon(obj.optString(SearchAssetField.ICON.getKey()));
        item.setStartdate(obj.optString(SearchAssetField.START_DATE.getKey()));
        item.setEnddate(obj.optString(SearchAssetField.END_DATE.getKey()));
        item.setSynopsis(obj.optString(SearchAssetField.SYNOPSIS.getKey()));
        item.setAssetcast(obj.optString(SearchAssetField.ASSET_CAST.getKey()));
        item.setAssetdirector(obj.optString(SearchAssetField.ASSET_DIRECTOR.getKey()));
        item.setSeriesname(obj.optString(SearchAssetField.SERIES_NAME.getKey()));
        item.setSearchepisodename(obj.optString(SearchAssetField.EPISODE_NAME.getKey()));
        item.setEpisodeName(obj.optString(SearchAssetField.EPISODE_NAME.getKey()));
        item.setItemType(obj.optString(SearchAssetField.TYPE.getKey()));
        item.setType(obj.optString(SearchAssetField.TYPE.getKey()));
        item.setCategory(obj.optString(SearchAssetField.CATEGORY.getKey()));
        item.setImageType(obj.optString(SearchAssetField.IMAGE_TYPE.getKey()));
        item.setVendorCode(obj.optString(SearchAssetField.VENDOR_CODE.getKey()));
        item.setChannel(obj.optString(SearchAssetField.CHANNEL.getKey()));
        item.setParamId(obj.optString(SearchAssetField.PARAM_ID.getKey()));
        item.setAndroidLaunchURL(obj.optString(SearchAssetField.ANDROID_LAUNCH_URL.getKey()));
        item.setAndroidPlayStoreURL(obj.optString(SearchAssetField.ANDROID_APP_STORE_URL.getKey()));
        item.setAndroidTabLaunchURL(obj.optString(SearchAssetField.ANDROID_TAB_LAUNCH_URL.getKey()));
        item.setAndroidTabPlayStoreURL(obj.optString(SearchAssetField.ANDROID_TAB_APP_STORE_URL.getKey()));
        item.setPackageGroupByType(obj.optString(SearchAssetField.PACKAGE_GROUP_BY_TYPE.getKey()));
        item.setPackageGroupByGenre(obj.optString(SearchAssetField.PACKAGE_GROUP_BY_TYPE.getKey()));
        // Only the text "true", in any case, sets the flag; "1", "yes" or a missing key give
        // false.
        item.setIsFree("true".equalsIgnoreCase(obj.optString(SearchAssetField.IS_FREE.getKey())));
        item.setIsExternalApp("true".equalsIgnoreCase(obj.optString(SearchAssetField.IS_EXTERNAL_APP.getKey())));
        // Package ids come as one string separated by "|".
        String packageIds = obj.optString(SearchAssetField.PACKAGE_ID.getKey());
        // The raw string is kept as well as the split list below.
        item.setPackageID(packageIds);
        // With an empty string setPackages is never called, so packages keeps whatever value the
        // new ItemVO starts with.
        if (!TextUtils.isEmpty(packageIds)) {
            // split takes a regex, so the bar is escaped; "P1|P2" becomes [P1, P2] and "P1|"
            // becomes [P1], because trailing empty parts are dropped. The copy into a new
            // ArrayList is needed because Arrays.asList is fixed-size.
            item.setPackages(new ArrayList<String>(Arrays.asList(packageIds.split("\\|"))));
        }
        return item;
    }
}
