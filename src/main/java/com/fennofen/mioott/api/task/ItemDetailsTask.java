/*
 * Requests detail data for one item and parses it into a channel or movie model chosen by the item
 * type. Callers pass the item id and type as params[0] and params[1]. doInBackground posts them,
 * with device, language and connection fields, to AppConfig.itemDetailUrl. parseItemDetails then
 * uses the type to pick parseChannel or parseMovie for the DetailsInfo array. onPostExecute
 * dismisses the shared progress indicator first and forwards only non-null results to onSuccess.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ChannelField;
import com.fennofen.mioott.api.fields.BaseRequest;
import com.fennofen.mioott.api.fields.MovieDetailField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ChannelVO;
import com.fennofen.mioott.model.ItemDetailsVO;
import com.fennofen.mioott.model.MovieVO;

import java.util.ArrayList;
import java.util.Arrays;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailsTask extends AsyncTask<String, Void, ItemDetailsVO> {

    private Context context;
    private ResultCallback listener;

    public ItemDetailsTask(Context context, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    protected void onPreExecute() {

    }

    @Override
    public ItemDetailsVO doInBackground(String... params) {

        JSONObject param = new JSONObject();
        String response = null;

        try {
            // Mobile-only networks are checked first and sent as "3G", then Wi-Fi as "WIFI". If
            // neither check passes, the field goes out as an empty string.
            String connectionMode = "";
            if (CommonUtils.isOnlyMobileNetwork(context))
                connectionMode = "3G";
            else if (CommonUtils.isWifi(context))
                connectionMode = "WIFI";

            param.put(BaseRequest.LANGUAGE.getValue(), "en");
            param.put(BaseRequest.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            param.put(BaseRequest.APP_ID.getValue(), "AND");
            param.put(BaseRequest.APP_KEY.getValue(), "YOUR_APP_KEY");
            param.put(BaseRequest.DEVICE_ID.getValue(), AppConfig.deviceId);
            param.put(BaseRequest.CONNECTION_MODE.getValue(), connectionMode);
            param.put(BaseRequest.ITEM_ID.getValue(), params[0]);
            param.put(BaseRequest.ITEM_TYPE.getValue(), params[1]);
            param.put(BaseRequest.APP_NAME.getValue(), AppConfig.appName);

            response = CommonUtils.fetchUrlContent(
                    AppConfig.itemDetailUrl, param.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("GetItemDetailsByID Request = " + param.toString());
                Logger.log("GetItemDetailsByID Response = " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // params[1] is read outside the try, so both parameters must be present even when the
        // request fails.
        return parseItemDetails(response, params[1]);
    }

    @Override
    protected void onPostExecute(ItemDetailsVO result) {

        // Progress is dismissed on every outcome, including a null result that is never forwarded.
        CommonUtils.dismissProgress();

        if (result != null && listener != null) {
            listener.onSuccess(result);
        }

    }

    private ItemDetailsVO parseItemDetails(String result, String type) {

        // TextUtils.isEmpty covers null and "" only, so a whitespace-only body goes on to the JSON
        // parser and ends in the catch.
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        ItemDetailsVO itemDetailsVO = null;
        try {
            // Any type other than the four matched below, compared ignoring case, returns this
            // blank ItemDetailsVO, because neither branch replaces it.
            itemDetailsVO = new ItemDetailsVO();
            JSONObject jsonObject = new JSONObject(result);

            // The item type decides how the details are parsed
            if (type.equalsIgnoreCase("CHANNEL")) {
                // parseChannel and parseMovie return ItemDetailsVO subclasses and may return null,
                // which then replaces the blank object.
                itemDetailsVO = parseChannel(jsonObject.optJSONArray("DetailsInfo"));
            } else if (type.equalsIgnoreCase("MOVIES") || type.equalsIgnoreCase("MOVIE") || type.equalsIgnoreCase("TV SERIES")) {
                itemDetailsVO = parseMovie(jsonObject.optJSONArray("DetailsInfo"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return itemDetailsVO;
    }

    /**
     * Every DetailsInfo entry is written into the same MovieVO, so with two entries the second
     * one's fields win. Cast and packages are set only when present, so they can still come from
     * the first entry.
     */
    private MovieVO parseMovie(JSONArray arrResponse) {

        if (arrResponse.length() == 0 || arrResponse == null) {
            return null;
        }

        MovieVO movieVO = null;

        try {
            movieVO = new MovieVO();
            for (int i = 0; i < arrResponse.length(); i++) {

                JSONObject item = (JSONObject) arrResponse.get(i);
                movieVO.setItemId(item.optString(MovieDetailField.ITEM_ID.getKey()));
                movieVO.setTitle(item.optString(MovieDetailField.TITLE.getKey()));
                movieVO.setTitle2(item.optString(MovieDetailField.TITLE_2.getKey()));
                movieVO.setSynopsis(item.optString(MovieDetailField.SYNOPSIS.getKey()));
                movieVO.setGenre(item.optString(MovieDetailField.GENRE.getKey()));
                movieVO.setCensorRating(item.optString(MovieDetailField.CENSOR_RATING.getKey()));
                movieVO.setLanguage(item.optString(MovieDetailField.LANGUAGE.getKey()));
                movieVO.setIcon(item.optString(MovieDetailField.ICON.getKey()));

                // Cast is split only when the key exists, is non-empty and is not the literal text
                // "null". "A,B" gives [A, B], and spaces after commas are kept.
                if (item.has(MovieDetailField.CAST.getKey())
                        && !TextUtils.isEmpty(item.optString(MovieDetailField.CAST.getKey())) && !item.optString(MovieDetailField.CAST.getKey()).equalsIgnoreCase("null"))
                    movieVO.setCast(new ArrayList(Arrays.asList(item.optString(MovieDetailField.CAST.getKey())
                            .split(","))));

                movieVO.setDirector(item.optString(MovieDetailField.DIRECTOR.getKey()));
                movieVO.setType(item.optString(MovieDetailField.TYPE.getKey()));
                // optInt gives 0 for a missing year or episode count, and optDouble gives NaN for
                // a missing duration.
                movieVO.setYear(item.optInt(MovieDetailField.YEAR.getKey()));
                movieVO.setDuration(item.optDouble(MovieDetailField.DURATION.getKey()));
                movieVO.setTrailerURL(item.optString(MovieDetailField.TRAILER_URL.getKey()));
                movieVO.setSeriesName(item.optString(MovieDetailField.SERIES_NAME.getKey()));
                movieVO.setSeriesEpisodeCount(item.optInt(MovieDetailField.SERIES_EPISODE_COUNT.getKey()));
                movieVO.setMovieRating(item.optString(MovieDetailField.MOVIE_RATING.getKey()));
                movieVO.setBackgroundImage(item.optString(MovieDetailField.BACKGROUND_IMAGE.getKey()));
                movieVO.setChannel(item.optString(MovieDetailField.CHANNEL.getKey()));
                movieVO.setCategory(item.optString(MovieDetailField.CATEGORY.getKey()));
                movieVO.setSubCategory(item.optString(MovieDetailField.SUB_CATEGORY.getKey()));
                movieVO.setEpisodeName(item.optString(MovieDetailField.EPISODE_NAME.getKey()));
                movieVO.setChannelIcon(item.optString(MovieDetailField.CHANNEL_ICON.getKey()));
                movieVO.setRatingIcon(item.optString(MovieDetailField.RATING_ICON.getKey()));
                // optBoolean gives false for a missing key and also accepts the strings "true" and
                // "false", ignoring case.
                movieVO.setIsFree(item.optBoolean(MovieDetailField.FREE.getKey()));

                movieVO.setIsExternalApp(item.optBoolean(MovieDetailField.IS_EXTERNAL_APP.getKey()));
                movieVO.setVendorCode(item.optString(MovieDetailField.VENDOR_CODE.getKey()));

                // Launch and store URLs are read only for external apps. Otherwise they keep
                // MovieVO's defaults.
                if (movieVO.getIsExternalApp()) {
                    movieVO.setParamID(item.optString(MovieDetailField.PARAM_ID.getKey()));
                    movieVO.setAndroidLaunchURL(item.optString(MovieDetailField.ANDROID_LAUNCH_URL.getKey()));
                    movieVO.setAndroidPlayStoreURL(item.optString(MovieDetailField.ANDROID_PLAYSTORE_URL.getKey()));
                    movieVO.setAndroidTabLaunchURL(item.optString(MovieDetailField.ANDROID_TAB_LAUNCH_URL.getKey()));
                    movieVO.setAndroidTabPlayStoreURL(item.optString(MovieDetailField.ANDROID_TAB_PLAYSTORE_URL.getKey()));
                }

                // Downloads are allowed unless the response says otherwise
                if (item.has(MovieDetailField.IS_DOWNLOAD.getKey()))
                    movieVO.setIsDownload(item.optBoolean(MovieDetailField.IS_DOWNLOAD.getKey()));
                else
                    movieVO.setIsDownload(true);

                // Packages are pipe-split as in the home feed, but unlike there they are not added
                // to AppConfig.itemsById.
                if (item.has(MovieDetailField.PACKAGES.getKey()) && !TextUtils.isEmpty(item.optString(MovieDetailField.PACKAGES.getKey()))) {
                    String[] tokens = item.optString(MovieDetailField.PACKAGES.getKey()).split("\\|");
                    movieVO.setPackages(new ArrayList(Arrays.asList(tokens)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return movieVO;
    }

    /**
     * Only the channel id, the two titles and the icon are read. With several entries, the last
     * one's values win.
     */
    private ChannelVO parseChannel(JSONArray arrResponse) {

        if (arrResponse.length() == 0 || arrResponse == null) {
            return null;
        }

        ChannelVO channelVO = null;

        try {

            channelVO = new ChannelVO();
            for (int i = 0; i < arrResponse.length(); i++) {

                JSONObject item = (JSONObject) arrResponse.get(i);
                channelVO.setChannelId(item.optString(ChannelField.CHANNEL_ID.getKey()));
                channelVO.setChannelTitle(item.optString(ChannelField.CHANNEL_TITLE.getKey()));
                channelVO.setChannelTitle2(item.optString(ChannelField.CHANNEL_TITLE_2.getKey()));
                channelVO.setChannelIcon(item.optString(ChannelField.CHANNEL_ICON.getKey()));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return channelVO;
    }

}
