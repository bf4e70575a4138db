/*
 * Fetches the logged-in user's watch history and shapes it for the screens. doInBackground posts a
 * JSON body built from AppConfig's device fields and AppConfig.userInfoBean through
 * sendRequestWithToken. parseHistory walks the reply's groups, parses each entry with parseItem,
 * and fills a UserWatchHistoryVO with the header, a flat list in reply order and a TreeMap of the
 * same ItemVO objects keyed by group name. onPostExecute sends the VO to onSuccess, or sends null
 * to onFailed. The context must stay usable until parsing ends.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ItemField;
import com.fennofen.mioott.api.fields.PackageDetailField;
import com.fennofen.mioott.api.fields.SubPageField;
import com.fennofen.mioott.api.fields.SubscriberParam;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.UserWatchHistoryVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the logged-in user's watch history. The reply's "WatchHistory" array holds groups, each
 * with a group name and its items, and "header" names the row. The result keeps every item in one
 * flat list and the groups in a map by group name. A missing or unreadable reply gives null.
 */
public class WatchHistoryTask extends AsyncTask<Void, Void, UserWatchHistoryVO> {

    private static final String TAG = "WatchHistoryTask";
    private ResultCallback callback;
    /**
     * Used twice on the background thread: for the stored login token and for the default header
     * text.
     */
    private Context context;

    public WatchHistoryTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected UserWatchHistoryVO doInBackground(Void... params) {
        String response = null;
        JSONObject request = new JSONObject();
        try {
            request.put(SubscriberParam.LANGUAGE.getParamName(), "en");
            request.put(SubscriberParam.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            request.put(SubscriberParam.APP_ID.getParamName(), "AND");
            request.put(SubscriberParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(SubscriberParam.DEVICE_ID.getParamName(), AppConfig.deviceId);
            request.put(SubscriberParam.APP_NAME.getParamName(), AppConfig.appName);
            // AppConfig.userInfoBean must be set; without it the request is not sent.
            request.put(SubscriberParam.USER_ID.getParamName(), AppConfig.userInfoBean.getUserId());
            // A missing mobile is sent as "" rather than null, because JSONObject.put with a null
            // value removes the key.
            request.put(SubscriberParam.Mobile_Number.getParamName(), AppConfig.userInfoBean.getMobile() != null ? AppConfig.userInfoBean.getMobile() : "");
            // An empty asset type asks for every type.
            request.put(SubscriberParam.ASSET_TYPE.getParamName(), "");

            response = CommonUtils.sendRequestWithToken(context, AppConfig.watchHistoryUrl, request.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("WatchHistory() request = " + request.toString());
                Logger.log("WatchHistory() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        // Parsing runs even when sending failed; a null response gives null and so a failure.
        return parseHistory(response);
    }

    @Override
    protected void onPostExecute(UserWatchHistoryVO result) {
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(null);
        }
    }

    private UserWatchHistoryVO parseHistory(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        UserWatchHistoryVO history = new UserWatchHistoryVO();
        // The default header is read before parsing, so a reply without "header", or one that
        // fails later, never leaves it unset.
        String header = context.getString(R.string.recently_watch);
        List<ItemVO> historyList = new ArrayList<ItemVO>();
        // A TreeMap orders groups by the natural order of their names, not by the reply's order;
        // groups "Movies" then "Channels" come out as Channels, Movies.
        TreeMap<String, List<ItemVO>> groups = new TreeMap<String, List<ItemVO>>();
        try {
            JSONObject json = new JSONObject(response);
            // The fallback keeps the default header when "header" is absent from the reply.
            header = json.optString("header", header);
            // Without the watch-history array the whole parse fails and returns null.
            JSONArray groupArray = json.getJSONArray(PackageDetailField.WATCH_HISTORY.getKey());
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject groupObj = groupArray.getJSONObject(i);
                // A group without a name is keyed by "".
                String groupName = groupObj.optString(PackageDetailField.PackageGroupField.GROUP_NAME.getKey());
                JSONArray itemArray = groupObj.optJSONArray(SubPageField.ITEMS.getKey());
                // Groups that share a name share one list, so the second group's items are
                // appended to the first's.
                List<ItemVO> items = groups.get(groupName);
                if (items == null) {
                    items = new ArrayList<ItemVO>();
                    groups.put(groupName, items);
                }
                // A group without items still appears in the map, with an empty list.
                if (itemArray != null) {
                    for (int j = 0; j < itemArray.length(); j++) {
                        ItemVO item = parseItem(itemArray.getJSONObject(j));
                        // The same ItemVO object goes into the group list and the flat list, so a
                        // change made through one is seen through the other.
                        items.add(item);
                        historyList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // One bad group or item discards everything parsed so far, not just that entry.
            return null;
        }
        history.setHeader(header);
        history.setHistoryList(historyList);
        history.setUserWatchHistoryList(groups);
        return history;
    }

    /**
     * Maps one history entry to an ItemVO using ItemField keys; missing text fields become ""
     * through optString. The episode id is the only field read with the PackageAssetField key.
     */
    private ItemVO parseItem(JSONObject obj) {
        ItemVO item = new ItemVO();
        item.setItemId(obj.optString(ItemField.item_id.getKey()));
        item.setItemType(obj.optString(ItemField.item_type.getKey()));
        item.setItemName(obj.optString(ItemField.item_name.getKey()));
        item.setItemName2(obj.optString(ItemField.item_name2.getKey()));
        item.setItemIcon(obj.optString(ItemField.item_icon.getKey()));
        item.setItemDisplaySeq(obj.optString(ItemField.item_display_seq.getKey()));
        item.setVendorCode(obj.optString(ItemField.vendor_code.getKey()));
        item.setParamId(obj.optString(ItemField.paramId.getKey()));
        item.setAndroidLaunchURL(obj.optString(ItemField.android_launch_url.getKey()));
        item.setAndroidPlayStoreURL(obj.optString(ItemField.android_playStore_url.getKey()));
        item.setAndroidTabLaunchURL(obj.optString(ItemField.android_tab_launch_url.getKey()));
        item.setAndroidTabPlayStoreURL(obj.optString(ItemField.android_tabPlayStore_url.getKey()));
        item.setAvailableInPlatform(obj.optString(ItemField.available_in_platform.getKey()));
        item.setCategory(obj.optString(ItemField.category.getKey()));
        item.setAssetType(obj.optString(ItemField.asset_type.getKey()));
        item.setChannel(obj.optString(ItemField.channel.getKey()));
        item.setEpisodeId(obj.optString(PackageDetailField.PackageAssetField.EPISODE_ID.getKey()));
        item.setEpisodeName(obj.optString(ItemField.episode_name.getKey()));
        item.setPackageGroupByGenre(obj.optString(ItemField.package_group_by_genre.getKey()));
        item.setActionLink(obj.optString(ItemField.action_link.getKey()));
        item.setFreeStartDate(obj.optString(ItemField.item_start_date.getKey()));
        item.setFreeEnddate(obj.optString(ItemField.item_end_date.getKey()));
        item.setIsExternalApp("true".equalsIgnoreCase(obj.optString(ItemField.is_external_app.getKey())));
        // Only "true", in any case, sets a flag; every other value, or no value, gives false.
        item.setIsFree("true".equalsIgnoreCase(obj.optString(ItemField.is_free.getKey())));
        // Package ids come as one string separated by "|".
        String packages = obj.optString(ItemField.packages.getKey());
        // With no packages string setPackages is skipped; "A|B" becomes [A, B], with the bar
        // escaped because split takes a regex.
        if (!TextUtils.isEmpty(packages)) {
            item.setPackages(new ArrayList<String>(Arrays.asList(packages.split("\\|"))));
        }
        return item;
    }
}
