/*
 * Sends a rating on a background thread and parses the reply. doInBackground builds the JSON
 * request from the four params and the app config, sends it through sendRequestWithToken and hands
 * the raw text to parseRating. onPostExecute then gives the map to the callback on the main
 * thread, or reports a failure. Any exception, empty reply or reply without a rating ends in
 * onFailed(null).
 */
package com.fennofen.mioott.api.service.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.MovieParam2;
import com.fennofen.mioott.api.fields.RatingField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rates a title, like SetMovieRatingTask, with the request language as a fourth param. Params
 * are: 0 the movie asset id, 1 the user id, 2 the rating and 3 the language ("" for "en"). The
 * result map holds the reply's rating as text under RatingField.RATING's key; a reply without a
 * rating gives null.
 */
public class SetMovieRatingTask2 extends AsyncTask<String, Void, Map<String, String>> {

    private static final String TAG = "SetMovieRatingTask2";
    private ResultCallback callback;
    private Context context;

    public SetMovieRatingTask2(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Map<String, String> doInBackground(String... params) {
        // Stays null when building or sending throws, and parseRating turns that into a failure.
        String response = null;
        JSONObject request = new JSONObject();
        try {
            // Fewer than four params throw here, the catch below swallows it and the task reports
            // failure.
            request.put(MovieParam2.LANGUAGE.getParamName(), TextUtils.isEmpty(params[3]) ? "en" : params[3]);
            request.put(MovieParam2.APP_ID.getParamName(), "AND");
            request.put(MovieParam2.APP_KEY.getParamName(), "YOUR_APP_KEY");
            request.put(MovieParam2.APP_NAME.getParamName(), AppConfig.appName);
            request.put(MovieParam2.MOVIE_ASSET_ID.getParamName(), params[0]);
            request.put(MovieParam2.USER_ID.getParamName(), params[1]);
            request.put(MovieParam2.MOVIE_RATING.getParamName(), params[2]);

            response = CommonUtils.sendRequestWithToken(context, AppConfig.movieRatingUrl, request.toString(), false, true);

            // Logs only while requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("MovieRating() request = " + request.toString());
                Logger.log("MovieRating() response = " + response);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }

        return parseRating(response);
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(null);
        }
    }

    private Map<String, String> parseRating(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A reply without the rating-info array throws here and gives null.
            JSONArray ratingInfo = json.getJSONArray(RatingField.RATING_INFO.getKey());
            Map<String, String> result = null;
            for (int i = 0; i < ratingInfo.length(); i++) {
                JSONObject rating = ratingInfo.getJSONObject(i);
                if (rating.has(RatingField.RATING.getKey())) {
                    // Each entry that has a rating replaces the map, so the last such entry wins.
                    result = new HashMap<String, String>();
                    // optString returns the value as text, so a numeric rating such as 4 arrives
                    // as "4".
                    result.put(RatingField.RATING.getKey(), rating.optString(RatingField.RATING.getKey()));
                }
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }
}
