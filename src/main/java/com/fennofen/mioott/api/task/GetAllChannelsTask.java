/*
 * Downloads the channel list and stores it as ItemVO entries in the shared static
 * AppConfig.seriesItems instead of returning it. doInBackground fetches AppConfig.channelDataUrl
 * through CommonUtils.fetchUrlContent, then always runs parseChannels on whatever came back and
 * replaces seriesItems with the result. The task's own result is null, and onPostExecute does
 * nothing with it. Code reading seriesItems sees the new list only after doInBackground has
 * finished, and a failed fetch leaves the list empty.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ChannelInfoField;
import com.fennofen.mioott.api.fields.ChannelInfoField.ChannelItemField;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.ProgramVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fennofen.mioott.util.Logger;

public class GetAllChannelsTask extends AsyncTask<String, Void, Map<String, List<ProgramVO>>> {

    private static final String TAG = "i";
    private ResultCallback callback;

    public GetAllChannelsTask(ResultCallback _callback) {
        this.callback = _callback;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Returns an empty list for a null or empty response, or for one that is not a JSON object.
     * Every parsed entry is tagged with the CHANNEL item type, and each field is copied only when
     * its key is present, so absent keys leave the ItemVO defaults. An exception midway stops the
     * loop but keeps the entries already added; one cause is an array element that fails the
     * JSONObject cast.
     */
    private List<ItemVO> parseChannels(String response) {
        final List<ItemVO> items = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            return items;
        }

        try {
            JSONObject object = new JSONObject(response);

            if (object.has(ChannelInfoField.CHANNEL_INFO.getKey())) {
                JSONArray array = object.optJSONArray(ChannelInfoField.CHANNEL_INFO.getKey());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = (JSONObject) array.get(i);
                    ItemVO itemVO = new ItemVO();
                    itemVO.setItemType(AppConfig.CarouselItemType.CHANNEL.getValue());

                    if (jsonObject.has(ChannelItemField.TITLE.getKey()))
                        itemVO.setItemName(jsonObject.optString(ChannelItemField.TITLE.getKey()));

                    if (jsonObject.has(ChannelItemField.TITLE2.getKey()))
                        itemVO.setItemName2(jsonObject.optString(ChannelItemField.TITLE2.getKey()));

                    if (jsonObject.has(ChannelItemField.CHANNELICON.getKey()))
                        itemVO.setItemIcon(jsonObject.optString(ChannelItemField.CHANNELICON.getKey()));

                    if (jsonObject.has(ChannelItemField.CHANNELID.getKey()))
                        itemVO.setItemId(jsonObject.optString(ChannelItemField.CHANNELID.getKey()));

                    if (jsonObject.has(ChannelItemField.CHANNELNO.getKey()))
                        itemVO.setChannelNO(jsonObject.optString(ChannelItemField.CHANNELNO.getKey()));

                    if (jsonObject.has(ChannelItemField.PACKAGEID.getKey())) {
                        itemVO.setPackageID(jsonObject.optString(ChannelItemField.PACKAGEID.getKey()));
                        // The package ID is split on a literal "|", escaped because split takes a
                        // regex, so "A|B|C" becomes packages [A, B, C]. An empty ID sets no
                        // packages list.
                        if (!TextUtils.isEmpty(itemVO.getPackageID())) {
                            String[] parts = itemVO.getPackageID().split("\\|");
                            itemVO.setPackages(new ArrayList<String>(Arrays.asList(parts)));
                        }
                    }
                    if (jsonObject.has(ChannelItemField.MAPPING_CHANNEL.getKey()))
                        itemVO.setChannel(jsonObject.optString(ChannelItemField.MAPPING_CHANNEL.getKey()));

                    if (jsonObject.has(ChannelItemField.DISPLAY_SEQ.getKey()))
                        itemVO.setDisplaySEQ(jsonObject.optString(ChannelItemField.DISPLAY_SEQ.getKey()));

                    items.add(itemVO);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return items;
    }

    @Override
    protected Map<String, List<ProgramVO>> doInBackground(String... params) {
        String response = null;

        // Nothing is put into mRequest, so the logged request is always "{}". The fetch is passed
        // an empty string, not this object.
        JSONObject mRequest = new JSONObject();
        try {
            response = CommonUtils.fetchUrlContent(AppConfig.channelDataUrl, "", true, false);
            if (AppConfig.requestCounter > 0) {
                Logger.log("GetAllChannels() request = " + mRequest.toString());
                Logger.log("GetAllChannels() response = " + response);
            }
        } catch (Exception ex) {
            Log.e(TAG, TAG, ex);
        }

        // This runs outside the try, so it happens even after a failed fetch. A null response then
        // replaces seriesItems with an empty list.
        AppConfig.seriesItems = parseChannels(response);
        return null;
    }

    @Override
    protected void onPostExecute(Map<String, List<ProgramVO>> lResult) {

    }
}
