/*
 * Fetches a URL given at construction, deserializes the body with Gson into DRModeCastChannelInfo
 * and reports the outcome to a ResultCallback on the main thread. A fetch IOException, a null body
 * or malformed JSON all end as a null result, which onPostExecute turns into onFailed with a fixed
 * message. Otherwise onSuccess receives the parsed object.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.DRModeCastChannelInfo;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.io.IOException;

public class DrModeChannelInfoTask extends AsyncTask<Void, Void, DRModeCastChannelInfo> {

        private ResultCallback listener;
        private String url;
        private String logTag = DrModeChannelInfoTask.class.getSimpleName();

        public DrModeChannelInfoTask(ResultCallback listener, String url) {
            this.listener = listener;
            this.url = url;
        }


        private DRModeCastChannelInfo parseInfo(String json) {
            try {

                // Gson returns null for a null string and throws on malformed JSON, which is
                // caught here, so both paths return null.
                Gson gson = new Gson();
                return gson.fromJson(json, DRModeCastChannelInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected DRModeCastChannelInfo doInBackground(Void... params) {

            String response = null;

            try {
                // Only IOException is caught here; it leaves response null for parseInfo.
                response = CommonUtils.fetchUrlContent(url, "", true, true);

                if (AppConfig.requestCounter > 0) Log.d(logTag, "Get Get DR Mode Channel Info response = " + response);

            } catch (IOException e) {
                Log.e(logTag, logTag, e);
            }

            return parseInfo(response);

        }


        @Override
        protected void onPostExecute(DRModeCastChannelInfo result) {
            if (result == null) {
                listener.onFailed("Something went wrong");
            } else {
                listener.onSuccess(result);
            }
        }
    }
