/*
 * Requests recommendations for one asset in the background and turns the reply's
 * recommended-movies array into MovieVO objects for the callback. doInBackground builds a JSON
 * body from fixed app fields, AppConfig device values and five caller-supplied strings. It posts
 * that body through CommonUtils.fetchUrlContent and passes the raw reply to parseMovies. Because
 * parseMovies always returns a list, a missing or unparsable reply reaches the callback as an
 * empty list; onFailed is never called.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ContentQueryParam;
import com.fennofen.mioott.api.fields.RecommendedAssetField;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendedMoviesTask extends AsyncTask<String, Void, List<MovieVO>> {

    private static final String tag = "G";
    private ResultCallback callback;

    public RecommendedMoviesTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<MovieVO> doInBackground(String... params) {

        String response = null;
        JSONObject requestContent = new JSONObject();
        try {

            requestContent.put(ContentQueryParam.LANGUAGE.getParamName(), "en");
            requestContent.put(ContentQueryParam.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            requestContent.put(ContentQueryParam.APP_ID.getParamName(), "AND");
            requestContent.put(ContentQueryParam.APP_KEY.getParamName(), "YOUR_APP_KEY");
            requestContent.put(ContentQueryParam.DEVICE_ID.getParamName(), AppConfig.deviceId);

            // params must hold at least five strings, in this order: asset id, genre, asset type,
            // category, sub-category. With fewer, the index error is caught, response stays null
            // and the callback gets an empty list.
            requestContent.put(ContentQueryParam.MOVIE_ASSET_ID.getParamName(), params[0]);
            requestContent.put(ContentQueryParam.GENRE.getParamName(), params[1]);
            requestContent.put(ContentQueryParam.ASSET_TYPE.getParamName(), params[2]);
            requestContent.put(ContentQueryParam.CATEGORY.getParamName(), params[3]);
            requestContent.put(ContentQueryParam.SUB_CATEGORY.getParamName(), params[4]);
            requestContent.put(ContentQueryParam.APP_NAME.getParamName(), AppConfig.appName);

            response = CommonUtils.fetchUrlContent(AppConfig.recommendedMovieUrl, requestContent.toString(), false, true);
            // Request and reply are logged only while AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Log.d(tag, "GetRecommendedMovies request = " + requestContent.toString());
                Log.d(tag, "GetRecommendedMovies response = " + response);
            }
        } catch (Exception e) {
            Log.e(tag, tag, e);
        }
        return parseMovies(response);
    }

    @Override
    protected void onPostExecute(List<MovieVO> result) {
        // parseMovies never returns null, so delivery is skipped only when no callback was given.
        if (result != null) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }

    private List<MovieVO> parseMovies(String response) {
        // Items are collected here and returned even if parsing stops partway, so entries parsed
        // before an exception are kept.
        List<MovieVO> response1 = new ArrayList<MovieVO>();
        if (response == null || response.equals("")) {
            return response1;
        }
        JSONObject assetDetailObj = null;
        JSONArray assetDetailArr = null;
        JSONObject assetItemObj = null;
        try {
            assetDetailObj = new JSONObject(response);
            // optJSONArray returns null when the key is missing or not an array. The loop's
            // length() call then throws, the exception is caught, and an empty list is returned.
            assetDetailArr = assetDetailObj.optJSONArray(RecommendedAssetField.RECOMMENDED_MOVIES.getValue());

            for (int i = 0; i < assetDetailArr.length(); i++) {
                MovieVO vo = new MovieVO();

                // Each element must be a JSON object. Any other element throws ClassCastException,
                // which ends the loop with the items parsed so far.
                assetItemObj = (JSONObject) assetDetailArr.get(i);

                // Missing string fields become "" and missing integer fields become 0 through the
                // opt getters.
                vo.setItemId(assetItemObj.optString(RecommendedAssetField.MOVIE_ASSET_ID.getValue()));
                vo.setTitle(assetItemObj.optString(RecommendedAssetField.TITLE.getValue()));
                vo.setTitle2(assetItemObj.optString(RecommendedAssetField.TITLE_2.getValue()));
                vo.setIcon(assetItemObj.optString(RecommendedAssetField.ASSET_ICON.getValue()));
                vo.setSeriesName(assetItemObj.optString(RecommendedAssetField.SERIES_NAME.getValue()));

                vo.setLanguage(assetItemObj.optString(RecommendedAssetField.LANGUAGE.getValue()));
                vo.setType(assetItemObj.optString(RecommendedAssetField.ASSET_TYPE.getValue()));
                vo.setCategory(assetItemObj.optString(RecommendedAssetField.CATEGORY.getValue()));
                vo.setVendorCode(assetItemObj.optString(RecommendedAssetField.VENDOR_CODE.getValue()));
                // Without a packages key, setPackages is not called and the item keeps whatever
                // default MovieVO gives it.
                if (assetItemObj.has(RecommendedAssetField.PACKAGES.getValue())) {
                    // Packages arrive as a single pipe-separated string
                    String packages = assetItemObj.optString(RecommendedAssetField.PACKAGES.getValue());
                    // The escape is needed because a bare "|" regex matches the empty string and
                    // would split between every character. For example, "P1|P2" yields [P1, P2],
                    // and an empty value yields a list holding one empty string.
                    String[] commaSeparated = packages.split("\\|");
                    ArrayList<String> arrListpackages = new ArrayList<String>(
                            Arrays.asList(commaSeparated));
                    vo.setPackages(arrListpackages);
                }
                vo.setSeriesEpisodeCount(assetItemObj.optInt(RecommendedAssetField.SERIES_EPISODE_COUNT.getValue()));
                vo.setChannel(assetItemObj.optString(RecommendedAssetField.CHANNEL.getValue()));
                vo.setEpisodeName(assetItemObj.optString(RecommendedAssetField.EPISODE_NAME.getValue()));
                vo.setRowNo(assetItemObj.optInt(RecommendedAssetField.ROW_NO.getValue()));
                response1.add(vo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response1;
    }
}
