/*
 * Downloads the home-screen JSON on a background thread and turns it into a HomeVO for the
 * caller's ResultCallback. doInBackground fetches gzip content from AppConfig.castDataUrl.
 * parseHomeVO then reads the main page string and passes the sub-page array to parseSubPages,
 * which passes each non-empty item array to parseItems. Besides building the returned tree,
 * parseItems writes to static state in AppConfig: items carrying packages go into itemsById, and
 * free CHANNEL items are added to allItems. An empty or failed fetch gives a null result, while
 * malformed JSON gives a HomeVO holding only the fields set before the exception.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ItemField;
import com.fennofen.mioott.api.fields.PageTypeField;
import com.fennofen.mioott.api.fields.SubPageField2;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.HomeVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;

import java.util.ArrayList;
import java.util.Arrays;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFetchTask extends AsyncTask<Void, Void, HomeVO> {

    /**
     * Gets onSuccess on the UI thread. When it is null, results are dropped without notice.
     */
    ResultCallback listener;

    public HomeFetchTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    public HomeVO doInBackground(Void... params) {

        String url;
        String response = null;

        try {
            url = AppConfig.castDataUrl;

            // Any exception from the fetch is caught below and leaves response null, which
            // parseHomeVO turns into a null result.
            response = CommonUtils
                    .fetchGzipContent(url, null, true, false);

            // Logging runs only after a fetch that did not throw.
            Logger.log("GetHomeJson url:" + url);
            Logger.log("GetHomeJson:" + response);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return parseHomeVO(response);
    }

    @Override
    protected void onPostExecute(HomeVO result) {
        // This task has no failure path to the callback, so a null result reaches the caller as
        // silence.
        if (result != null && listener != null) {
            listener.onSuccess(result);
        }
    }

    private HomeVO parseHomeVO(String result) {
        // Null, empty and whitespace-only bodies all count as no data.
        if (result == null || result.length() == 0 || result.trim().equals("")) {
            return null;
        }

        HomeVO vo = null;
        try {
            // vo is created before the JSON is read, so a JSONException from the JSONObject
            // constructor returns an empty HomeVO rather than null.
            vo = new HomeVO();
            JSONObject jsonObj = new JSONObject(result);
            vo.setMainPage(jsonObj.optString(PageTypeField.MAIN_PAGE.getKey()));
            // optJSONArray gives null when the key is absent, and parseSubPages turns that into an
            // empty list.
            vo.setSubpageVO(parseSubPages(jsonObj.optJSONArray(PageTypeField.SUB_PAGE.getKey())));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return vo;
    }

    private ArrayList<SubPageVO> parseSubPages(JSONArray arrSubPage) {
        ArrayList<SubPageVO> arrSubPageVO = new ArrayList<SubPageVO>();
        try {
            // The null check sits in the loop condition so that a missing sub-page array yields an
            // empty list instead of throwing.
            for (int i = 0; arrSubPage != null && i < arrSubPage.length(); i++) {
                JSONObject subPage = (JSONObject) arrSubPage.get(i);

                JSONArray arrItems = subPage.optJSONArray(SubPageField2.sub_page_items.getValue());

                // Sub pages without items are skipped
                if (arrItems != null && arrItems.length() > 0) {
                    SubPageVO subPageVO = new SubPageVO();
                    subPageVO.setSubPageId(subPage.optString(SubPageField2.sub_page_id.getValue()));
                    subPageVO.setSubPageType(subPage.optString(SubPageField2.sub_page_type.getValue()));
                    subPageVO.setSubPageName(subPage.optString(SubPageField2.sub_page_name.getValue()));
                    subPageVO.setSubPageName2(subPage.optString(SubPageField2.sub_page_name_2.getValue()));
                    subPageVO.setSubPageDisplaySeq(subPage.optString(SubPageField2.sub_page_display_seq.getValue()));
                    subPageVO.setSubPageNoOfRows(subPage.optString(SubPageField2.sub_page_no_of_rows.getValue()));
                    subPageVO.setSubPageImageType(subPage.optString(SubPageField2.sub_Page_Image_Type.getValue()));
                    // This must follow setSubPageId, because each parsed item is tagged with the
                    // id read back here.
                    subPageVO.setItemVOArrayList(parseItems(arrItems, subPageVO.getSubPageId(), false));
                    arrSubPageVO.add(subPageVO);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrSubPageVO;
    }

    private ArrayList<ItemVO> parseItems(JSONArray arrItems, String subpageid, Boolean fromFavList) {

        ArrayList<ItemVO> arrItemVO = new ArrayList<ItemVO>();
        try {
            // arrItems is never null here, because parseSubPages only calls this after checking
            // that the array is non-null and non-empty.
            for (int i = 0; i < arrItems.length(); i++) {
                JSONObject item = (JSONObject) arrItems.get(i);
                ItemVO itemVo = new ItemVO();
                itemVo.setItemId(item.optString(ItemField.item_id.getKey()));
                itemVo.setItemType(item.optString(ItemField.item_type.getKey()));
                itemVo.setItemName(item.optString(ItemField.item_name.getKey()));
                itemVo.setItemName2(item.optString(ItemField.item_name2.getKey()));
                itemVo.setItemIcon(item.optString(ItemField.item_icon.getKey()));
                itemVo.setItemDisplaySeq(item.optString(ItemField.item_display_seq.getKey()));
                itemVo.setVendorCode(item.optString(ItemField.vendor_code.getKey()));
                itemVo.setSubPageID(subpageid);

                // A case-insensitive "TRUE" marks the item as external and reads its launch and
                // store URLs; "FALSE" clears the flag. Other values leave it as ItemVO sets it.
                if (!TextUtils.isEmpty(item.optString(ItemField.is_external_app.getKey())))
                    if (item.optString(ItemField.is_external_app.getKey()).equalsIgnoreCase("TRUE")) {
                        itemVo.setIsExternalApp(true);
                        itemVo.setParamId(item.optString(ItemField.paramId.getKey()));
                        itemVo.setAndroidLaunchURL(item.optString(ItemField.android_launch_url.getKey()));
                        itemVo.setAndroidPlayStoreURL(item.optString(ItemField.android_playStore_url.getKey()));
                        itemVo.setAndroidTabLaunchURL(item.optString(ItemField.android_tab_launch_url.getKey()));
                        itemVo.setAndroidTabPlayStoreURL(item.optString(ItemField.android_tabPlayStore_url.getKey()));

                    } else if (item.optString(ItemField.is_external_app.getKey()).equalsIgnoreCase("FALSE"))
                        itemVo.setIsExternalApp(false);

                itemVo.setAvailableInPlatform(item.optString(ItemField.available_in_platform.getKey()));

                itemVo.setCategory(item.optString(ItemField.category.getKey()));
                itemVo.setAssetType(item.optString(ItemField.asset_type.getKey()));
                itemVo.setChannel(item.optString(ItemField.channel.getKey()));
                itemVo.setEpisodeName(item.optString(ItemField.episode_name.getKey()));
                itemVo.setActionLink(item.optString(ItemField.action_link.getKey()));

                // optString gives "" for a missing key, which matches neither branch, so isFree
                // keeps ItemVO's own default.
                if (item.optString(ItemField.is_free.getKey()).equalsIgnoreCase("TRUE"))
                    itemVo.setIsFree(true);
                else if (item.optString(ItemField.is_free.getKey()).equalsIgnoreCase("FALSE"))
                    itemVo.setIsFree(false);

                // Start and end dates are set only when non-empty, so a blank value never
                // overwrites what ItemVO holds.
                if (!TextUtils.isEmpty(item.optString(ItemField.item_start_date.getKey())))
                    itemVo.setFreeStartDate(item.optString(ItemField.item_start_date.getKey()));

                if (!TextUtils.isEmpty(item.optString(ItemField.item_end_date.getKey())))
                    itemVo.setFreeEnddate(item.optString(ItemField.item_end_date.getKey()));

                itemVo.setPackageGroupByGenre(item.optString(ItemField.package_group_by_genre.getKey()));

                // Packages come as a "|"-separated list; such items are also cached by id
                if (item.has(ItemField.packages.getKey()) && !TextUtils.isEmpty(item.optString(ItemField.packages.getKey()))) {
                    // The pipe is escaped because split takes a regex; "A|B" becomes [A, B], and
                    // "A" alone becomes [A].
                    String[] tokens = item.optString(ItemField.packages.getKey()).split("\\|");
                    itemVo.setPackages(new ArrayList(Arrays.asList(tokens)));

                    // Only items with a non-empty packages value enter the static
                    // AppConfig.itemsById, keyed by getItemId(). This loop only adds to it and
                    // never removes entries.
                    AppConfig.itemsById.put(itemVo.getItemId(), itemVo);
                }


                // Free items whose type matches CHANNEL, ignoring case, are also added to the
                // static AppConfig.allItems, alongside the per-sub-page list built here.
                if (itemVo.isFree() && itemVo.getItemType().equalsIgnoreCase("CHANNEL")) {

                    AppConfig.allItems.add(itemVo);

                }


                arrItemVO.add(itemVo);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop but keeps the items already added, so the sub-page
            // shows a partial list.
            e.printStackTrace();
        }

        return arrItemVO;
    }

}
