/*
 * Fetches the channel detail JSON from AppConfig.channelDetailDataUrl in the background and turns
 * each entry of its channel array into an ItemVO of channel type. The execute arguments are not
 * read; the URL always comes from AppConfig. Fetch and parse errors are logged and only shrink the
 * result, so nothing is thrown. onPostExecute then passes an empty list to onFailed and a
 * non-empty one to onSuccess on the main thread.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ChannelInfoField;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserChannelsTask extends AsyncTask<String, Void, ArrayList<ItemVO>> {

    private static final String TAG = GetAllChannelsTask.class.getSimpleName();
    private ResultCallback callback;

    public UserChannelsTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<ItemVO> doInBackground(String... urls) {
        String response = null;
        JSONObject jsonUserChannelDetailResult = new JSONObject();
        try {
            try {

                // A failed fetch leaves response null, which parseChannels turns into an empty
                // list and therefore an onFailed call.
                response = CommonUtils.fetchUrlContent(AppConfig.channelDetailDataUrl, "", true, false);
                if (AppConfig.requestCounter > 0) {
                    Logger.log("GetAllUserChannels() request = " + response);
                    Logger.logWithTag(TAG, "GetAllUserChannels() response = " + response);
                }

            } catch (Exception e) {
                Log.e(TAG, TAG, e);
            }

        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseChannels(response);
    }

    /**
     * parseChannels never returns null, so size() is safe here, and with a null callback the
     * result is dropped. The failure path still passes the empty list along.
     */
    @Override
    protected void onPostExecute(ArrayList<ItemVO> result) {
        if ((result.size() > 0) && (callback != null)) {
            callback.onSuccess(result);


        }
        if ((result.size() == 0) && (callback != null)) {
            callback.onFailed(result);

        }
    }

    /**
     * Builds the list one channel at a time, so an exception partway through, such as a non-object
     * element failing the cast, returns the channels parsed before it. A response without the
     * channel detail key also yields an empty list. Fields missing from an entry keep the ItemVO
     * defaults.
     */
    private ArrayList<ItemVO> parseChannels(String userChannelsJsonString) {

        ArrayList<ItemVO> channelsList = new ArrayList<>();
        if (TextUtils.isEmpty(userChannelsJsonString))
            return channelsList;
        try {

            JSONObject json = new JSONObject(userChannelsJsonString);

            if (json.has(ChannelInfoField.CHANNEL_DETAIL.getKey())) {

                JSONArray channels = json.optJSONArray(ChannelInfoField.CHANNEL_DETAIL.getKey());

                for (int i = 0; i < channels.length(); i++) {

                    JSONObject channelObject = (JSONObject) channels.get(i);
                    ItemVO channel = new ItemVO();
                    channel.setItemType(AppConfig.CarouselItemType.CHANNEL.getValue());

                    if (channelObject.has(ChannelInfoField.ChannelItemField.TITLE.getKey())) {
                        channel.setItemName(channelObject.optString(ChannelInfoField.ChannelItemField.TITLE.getKey()));
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.TITLE2.getKey())) {
                        channel.setItemName2(channelObject.optString(ChannelInfoField.ChannelItemField.TITLE2.getKey()));
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.CHANNELICON.getKey())) {
                        channel.setItemIcon(channelObject.optString(ChannelInfoField.ChannelItemField.CHANNELICON.getKey()));
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.CHANNELID.getKey())) {
                        channel.setItemId(channelObject.optString(ChannelInfoField.ChannelItemField.CHANNELID.getKey()));
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.CHANNELNO.getKey())) {
                        channel.setChannelNO(channelObject.optString(ChannelInfoField.ChannelItemField.CHANNELNO.getKey()));
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.PACKAGEID.getKey())) {
                        channel.setPackageID((channelObject.optString(ChannelInfoField.ChannelItemField.PACKAGEID.getKey())));
                        // The split is on a literal pipe, so "p1|p2" gives [p1, p2] and "p1||p2"
                        // keeps an empty middle ID. String.split drops trailing empty pieces.
                        if (!TextUtils.isEmpty(channel.getPackageID())) {
                            // Package IDs are pipe-separated
                            String[] ids = channel.getPackageID().split("\\|");
                            channel.setPackages(new ArrayList<>(Arrays.asList(ids)));
                        }
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.MAPPING_CHANNEL.getKey())) {
                        channel.setChannel((channelObject.optString(ChannelInfoField.ChannelItemField.MAPPING_CHANNEL.getKey())));
                    }

                    if (channelObject.has(ChannelInfoField.ChannelItemField.DISPLAY_SEQ.getKey())) {
                        channel.setDisplaySEQ(channelObject.optString(ChannelInfoField.ChannelItemField.DISPLAY_SEQ.getKey()));
                    }
                    if (channelObject.has(ChannelInfoField.ChannelItemField.FREE_START_DATE.getKey())) {
                        channel.setFreeStartDate(channelObject.optString(ChannelInfoField.ChannelItemField.FREE_START_DATE.getKey()));
                    }
                    if (channelObject.has(ChannelInfoField.ChannelItemField.FREE_END_DATE.getKey())) {
                        channel.setFreeEnddate(channelObject.optString(ChannelInfoField.ChannelItemField.FREE_END_DATE.getKey()));
                    }

                    // Any value other than "true", compared without regard to case, marks the
                    // channel as not free; only an absent key leaves the default.
                    if (channelObject.has(ChannelInfoField.ChannelItemField.IS_FREE.getKey())) {
                        if (channelObject.optString(ChannelInfoField.ChannelItemField.IS_FREE.getKey()).equalsIgnoreCase("true")) {
                            channel.setIsFree(true);
                        } else {
                            channel.setIsFree(false);
                        }
                    }

                    channelsList.add(channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return channelsList;
    }
}
