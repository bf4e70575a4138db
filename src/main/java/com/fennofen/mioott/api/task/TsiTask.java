/*
 * Reads the first line from AppConfig.imageBaseUrl in the background as a TSI value, normalises it
 * on the UI thread and reports it after dismissing the progress indicator. An I/O error yields
 * null and onFailed; any non-null value reaches onSuccess.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.util.Logger;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.io.IOException;

public class TsiTask extends AsyncTask<Void, Void, String> {

    private static final String tag = "J";
    private final Context context;
    private ResultCallback callback;

    public TsiTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    public String doInBackground(Void... params) {

        String response = null;
        try {
            response = CommonUtils.readFirstLine(AppConfig.imageBaseUrl);
            if (AppConfig.requestCounter > 0) {
                Logger.log("Get TSI Request = " + AppConfig.imageBaseUrl);
                Logger.log("Get TSI Response = " + response);
            }
        } catch (IOException e) {
            Log.e(tag, tag, e);
        }

        // Null here means the read threw an IOException; other exception types are not caught in
        // this method.
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        // A non-numeric TSI is treated as "0"
        if (result != null && !TextUtils.isDigitsOnly(result)) {
            // For example, "123" passes unchanged and "12a" becomes "0". An empty line passes the
            // digit check unchanged, so onSuccess can receive "".
            result = "0";
        }
        // Progress is dismissed before either callback, so it closes on failure as well as
        // success.
        CommonUtils.dismissProgress();
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(result);
        }
    }
}
