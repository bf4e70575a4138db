/*
 * Downloads the home page configuration from AppConfig.pageUrl on a background thread and turns
 * the JSON into a HomeVO that holds a main page value and a list of sub pages, each with its
 * parsed items. doInBackground fetches the text and passes it to parseHome, which calls
 * parseSubPages, which calls parseItems once per sub page. Items that carry a packages list are
 * also written into the shared AppConfig.itemsById map, so running the task updates that cache as
 * a side effect. The HomeVO is delivered on the UI thread through the ResultCallback given to the
 * constructor.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennofen.mioott.util.Logger;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ItemField;
import com.fennofen.mioott.api.fields.PageTypeField;
import com.fennofen.mioott.api.fields.SubPageField2;
import com.fennofen.mioott.model.HomeVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageTask extends AsyncTask<String, Void, HomeVO> {

    private static final String TAG = GetAllPackagesTask.class.getSimpleName();
    private ResultCallback callback;

    public HomePageTask(ResultCallback  callback){
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(HomeVO result) {
        // doInBackground always returns a non-null HomeVO, even after a failed fetch, so when a
        // callback is set this branch picks onSuccess. An empty or unparsable response arrives as
        // a HomeVO with unset fields.
        if(result != null && callback != null ){

            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }

    @Override
    public HomeVO doInBackground(String... params) {

        // Starting from an empty string means a fetch that throws still hands parseHome text it
        // skips, giving a blank HomeVO rather than null.
        String result = new String();
        try {
            result = CommonUtils.fetchUrlContent(AppConfig.pageUrl, null,
                    true, true);

            // The raw response is logged only while requestCounter is above zero.
            if (AppConfig.requestCounter > 0) {
                Logger.log("ServiceGetAllPackages() response = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseHome(result);

    }

    private HomeVO parseHome(String result) {
        HomeVO homeVO = new HomeVO();
        // Null, empty and whitespace-only responses skip parsing entirely and return the blank
        // HomeVO.
        if (result != null && !result.isEmpty() && !result.trim().isEmpty()) {
            try {
                // Only this constructor can throw here. optString yields an empty string for a
                // missing key, and parseSubPages catches its own errors.
                JSONObject resultObj = new JSONObject(result);

                homeVO.setMainPage(resultObj.optString(PageTypeField.MAIN_PAGE.getKey()));
                // optJSONArray returns null when the key is absent or not an array, and
                // parseSubPages turns null into an empty list.
                homeVO.setSubpageVO(parseSubPages(resultObj.optJSONArray(PageTypeField.SUB_PAGE.getKey())));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return homeVO;
    }

    private ArrayList<ItemVO> parseItems(JSONArray items) {

        ArrayList<ItemVO> itemArrayList = new ArrayList<>();
        try {
            // The null check in the loop condition makes a missing items array produce an empty
            // list. A JSONException stops the loop, keeping the items added so far.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item_obj = (JSONObject) items.get(i);

                ItemVO itemVO = new ItemVO();

                itemVO.setItemId(item_obj.optString(ItemField.item_id.getKey()));
                itemVO.setItemType(item_obj.optString(ItemField.item_type.getKey()));
                itemVO.setItemName(item_obj.optString(ItemField.item_name.getKey()));
                itemVO.setItemName2(item_obj.optString(ItemField.item_name2.getKey()));
                itemVO.setItemIcon(item_obj.optString(ItemField.item_icon.getKey()));
                itemVO.setItemDisplaySeq(item_obj.optString(ItemField.item_display_seq.getKey()));
                itemVO.setVendorCode(item_obj.optString(ItemField.vendor_code.getKey()));

                // A missing or empty is_external_app leaves the flag as ItemVO sets it. "TRUE", in
                // any case, sets it and reads the launch and Play Store URLs; "FALSE" clears it.
                if (!TextUtils.isEmpty(item_obj.optString(ItemField.is_external_app.getKey()))) {
                    if (item_obj.optString(ItemField.is_external_app.getKey()).equalsIgnoreCase("TRUE")) {

                        itemVO.setIsExternalApp(true);
                        itemVO.setParamId(item_obj.optString(ItemField.paramId.getKey()));
                        itemVO.setAndroidLaunchURL(item_obj.optString(ItemField.android_launch_url.getKey()));
                        itemVO.setAndroidPlayStoreURL(item_obj.optString(ItemField.android_playStore_url.getKey()));
                        itemVO.setAndroidTabLaunchURL(item_obj.optString(ItemField.android_tab_launch_url.getKey()));
                        itemVO.setAndroidTabPlayStoreURL(item_obj.optString(ItemField.android_tabPlayStore_url.getKey()));
                    } else if (item_obj.optString(ItemField.is_external_app.getKey()).equalsIgnoreCase("FALSE")) {
                        itemVO.setIsExternalApp(false);
                    }
                }

                itemVO.setAvailableInPlatform(item_obj.optString(ItemField.available_in_platform.getKey()));
                itemVO.setCategory(item_obj.optString(ItemField.category.getKey()));
                itemVO.setChannel(item_obj.optString(ItemField.channel.getKey()));
                itemVO.setEpisodeName(item_obj.optString(ItemField.episode_name.getKey()));
                itemVO.setActionLink(item_obj.optString(ItemField.action_link.getKey()));


                // A missing or unrecognised is_free value matches neither branch, so the flag
                // keeps ItemVO's default.
                if (item_obj.optString(ItemField.is_free.getKey()).equalsIgnoreCase("TRUE")) {
                    itemVO.setIsFree(true);
                } else if (item_obj.optString(ItemField.is_free.getKey()).equalsIgnoreCase("FALSE")) {
                    itemVO.setIsFree(false);
                }

                // The start and end dates are set only when non-empty, so absent dates leave
                // ItemVO's own values.
                if (!TextUtils.isEmpty(item_obj.optString(ItemField.item_start_date.getKey()))) {
                    itemVO.setFreeStartDate(item_obj.optString(ItemField.item_start_date.getKey()));
                }
                if (!TextUtils.isEmpty(item_obj.optString(ItemField.item_end_date.getKey()))) {
                    itemVO.setFreeEnddate(item_obj.optString(ItemField.item_end_date.getKey()));
                }
                itemVO.setPackageGroupByGenre(item_obj.optString(ItemField.package_group_by_genre.getKey()));

                // Packages come as a "|"-separated list; items carrying them are cached by id
                if (item_obj.has(ItemField.packages.getKey()) && !TextUtils.isEmpty(item_obj.optString(ItemField.packages.getKey()))) {
                    // The pipe is escaped because split takes a regex, where a bare "|" would
                    // split between every character. For example, "a|b|c" gives [a, b, c], and
                    // "a|b|" gives [a, b] because split drops trailing empty strings.
                    String[] separated = item_obj.optString(ItemField.packages.getKey()).split("\\|");
                    itemVO.setPackages(new ArrayList<String>(Arrays.asList(separated)));
                    // Keyed by item id, so a later item with the same id replaces the earlier
                    // cache entry. Items without packages are never cached.
                    AppConfig.itemsById.put(itemVO.getItemId(), itemVO);
                }
                itemArrayList.add(itemVO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemArrayList;
    }

    private ArrayList<SubPageVO> parseSubPages(JSONArray subpages) {
        ArrayList<SubPageVO> subpageArrayList = new ArrayList<>();
        try {
            // A missing sub page array yields an empty list. A JSONException ends the loop and
            // returns the sub pages built so far.
            for (int i = 0; subpages != null && i < subpages.length(); i++) {
                JSONObject channel_obj = (JSONObject) subpages.get(i);

                // Sub page keys come from getValue on SubPageField2, while item keys use getKey on
                // ItemField.
                JSONArray itemsJsonArr = channel_obj.optJSONArray(SubPageField2.sub_page_items.getValue());

                SubPageVO subPageVO = new SubPageVO();
                subPageVO.setSubPageId(channel_obj.optString(SubPageField2.sub_page_id.getValue()));
                subPageVO.setSubPageType(channel_obj.optString(SubPageField2.sub_page_type.getValue()));
                subPageVO.setSubPageName(channel_obj.optString(SubPageField2.sub_page_name.getValue()));
                subPageVO.setSubPageName2(channel_obj.optString(SubPageField2.sub_page_name_2.getValue()));
                subPageVO.setSubPageDisplaySeq(channel_obj.optString(SubPageField2.sub_page_display_seq.getValue()));
                subPageVO.setSubPageNoOfRows(channel_obj.optString(SubPageField2.sub_page_no_of_rows.getValue()));
                subPageVO.setSubPageImageType(channel_obj.optString(SubPageField2.sub_Page_Image_Type.getValue()));
                // Each sub page gets its own item list, parsed independently.
                subPageVO.setItemVOArrayList(parseItems(itemsJsonArr));

                subpageArrayList.add(subPageVO);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return subpageArrayList;
    }



}
