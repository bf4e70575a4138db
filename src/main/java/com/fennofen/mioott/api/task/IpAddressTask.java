/*
 * Fetches a text response over HTTP on a background thread, cuts out the first brace-delimited
 * JSON object and hands its "cip" string to a ResultCallback on the UI thread. doInBackground does
 * all network reading and parsing, and onPostExecute picks onSuccess or onFailed by whether that
 * string is null. URL, I/O and JSON errors are printed and swallowed, so the returned value alone
 * carries the outcome.
 */
package com.fennofen.mioott.api.task;

import android.os.AsyncTask;

import com.fennofen.mioott.api.callback.ResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class IpAddressTask extends AsyncTask<Void, Void, String> {

    private String url = com.fennofen.mioott.util.AppConfig.server("http://pv.sohu.com/cityjson?ie=utf-8");
    private ResultCallback listener;
    /**
     * indexOf gives -1 when a brace is absent, so "greater than -1" means the brace was found.
     */
    private int minIndex = -1;

    public IpAddressTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Starts empty, so a non-200 response returns "" and onPostExecute still calls onSuccess
        // with it.
        String resultData = "";
        URL tempUrl = null;
        try {
            tempUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) tempUrl.openConnection();
            if (conn.getResponseCode() == 200) {
                InputStream in;
                in = conn.getInputStream();

                BufferedReader jsonReader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                StringBuilder jsonString = new StringBuilder();
                // resultData doubles as the line buffer, so it is null once the stream is read
                // and stays null if no IP can be extracted below
                while ((resultData = jsonReader.readLine()) != null) {
                    jsonString.append(resultData + "\n");
                }
                in.close();
                // Both searches find the first brace. For the body cb({"cip":"x"}); start is 3 and
                // end is 13, so substring(3, 14) yields {"cip":"x"} with both braces kept.
                int start = jsonString.indexOf("{");
                int end = jsonString.indexOf("}");
                if (start > minIndex && end > minIndex) {
                    //处理获得的json字符串
                    String json = jsonString.substring(start, end + 1);
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // optString gives "" for a missing key, so a parsed object without
                            // "cip" reports "" rather than null.
                            resultData = jsonObject.optString("cip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    @Override
    protected void onPostExecute(String s) {
        if (listener != null) {
            // Null here means the body was read but no object was found or it failed to parse.
            if (s != null) {
                listener.onSuccess(s);
            } else {
                listener.onFailed(s);
            }
        }

    }
}
