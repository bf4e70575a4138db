/*
 * Builds a JSON entitlement request for a Cast receiver on a background thread, sends it and
 * parses the reply into one StreamingInfoVO. doInBackground chooses the sending path by whether a
 * user is signed in. parseStreamingInfo turns the text into a map keyed "success" or "failed", and
 * onPostExecute maps that key onto the callback's onSuccess or onFailed on the main thread. A
 * request that throws or a reply that cannot be read gives an empty map, and so onFailed(null). At
 * least three params are needed.
 */
package com.fennofen.mioott.api.service.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.StreamingResponseField;
import com.fennofen.mioott.api.fields.UserParam;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches entitlement and streaming details of an asset for a Cast receiver. Params are asset
 * id, asset type and download flag. The request is the one CheckAssetEntitlementTask sends, with
 * the platform set to "CHROMECAST" and the connection mode to "WIFI", so the server can answer
 * with a stream the receiver plays. The result map holds "success" or "failed", or nothing when
 * the response cannot be read.
 */
public class StreamingInfoTask2 extends AsyncTask<String, Void, Map<String, StreamingInfoVO>> {
    private static final String TAG = "StreamingInfoTask2";
    private ResultCallback callback;
    private Context context;

    public StreamingInfoTask2(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, StreamingInfoVO> doInBackground(String... param) {
        JSONObject requestBodyJson = new JSONObject();
        // Stays null if building or sending throws, which leads to an empty map.
        String resultJson = null;
        try {
            // The language is always "en" in this request, whatever the app's setting.
            requestBodyJson.put(UserParam.LANGUAGE.getValue(), "en");
            requestBodyJson.put(UserParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            requestBodyJson.put(UserParam.APP_ID.getValue(), "AND");
            requestBodyJson.put(UserParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            requestBodyJson.put(UserParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            // A guest sends an empty user id.
            requestBodyJson.put(UserParam.USER_ID.getValue(), AppConfig.userInfoBean != null ? AppConfig.userInfoBean.getUserId() : "");
            requestBodyJson.put(UserParam.ASSET_ID.getValue(), param[0]);
            requestBodyJson.put(UserParam.ASSET_TYPE.getValue(), param[1]);
            requestBodyJson.put(UserParam.APP_NAME.getValue(), AppConfig.appName);
            requestBodyJson.put(UserParam.CONNECTION_MODE.getValue(), "WIFI");
            // DASH/WIDEVINE is always the requested DRM type here.
            requestBodyJson.put(UserParam.DRMTYPE.getValue(), "DASH/WIDEVINE");
            requestBodyJson.put(UserParam.PLATFORM.getValue(), "CHROMECAST");
            requestBodyJson.put(UserParam.OSVERSION.getValue(), AppConfig.osVersion);
            requestBodyJson.put(UserParam.OS.getValue(), AppConfig.platformName);
            requestBodyJson.put(UserParam.NAMEOFDEVICE.getValue(), AppConfig.deviceModel);
            // The third param goes in unchanged under a literal key rather than a UserParam.
            requestBodyJson.put("downloadFlag", param[2]);

            // Guests go through fetchUrlContent, signed-in users through sendRequestWithToken with
            // the context; both get the same URL, body and flags.
            resultJson = AppConfig.userInfoBean == null ? CommonUtils.fetchUrlContent(AppConfig.entitlementUrl, requestBodyJson.toString(), false, true) : CommonUtils.sendRequestWithToken(context, AppConfig.entitlementUrl, requestBodyJson.toString(), false, true);

            // Logs only while requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("Service Check Cast Asset Entitlement request = " + requestBodyJson.toString());
                Logger.log("Service Check Cast Asset Entitlement response = " + resultJson);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }
        return parseStreamingInfo(resultJson);
    }

    @Override
    protected void onPostExecute(Map<String, StreamingInfoVO> infoVOMap) {
        if (callback == null) {
            return;
        }
        // An empty map has neither key, so onFailed receives null.
        if (infoVOMap.containsKey("success")) {
            callback.onSuccess(infoVOMap.get("success"));
        } else {
            callback.onFailed(infoVOMap.get("failed"));
        }
    }

    /**
     * "success" only when both result and status equal "success"; otherwise "failed" with those
     * two values.
     */
    private Map<String, StreamingInfoVO> parseStreamingInfo(String content) {
        Map<String, StreamingInfoVO> resultMap = new LinkedHashMap<String, StreamingInfoVO>();
        // A null or empty reply returns the empty map.
        if (TextUtils.isEmpty(content)) {
            return resultMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            StreamingInfoVO streamingInfoVO = new StreamingInfoVO();
            // A reply without the message info throws and leaves the map empty rather than
            // "failed".
            JSONObject messageInfo = jsonObject.getJSONObject(StreamingResponseField.MESSAGE_INFO.getKey());
            streamingInfoVO.setResult(messageInfo.optString(StreamingResponseField.RESULT.getKey()));
            streamingInfoVO.setStatus(messageInfo.optString(StreamingResponseField.STATUS.getKey()));
            // optString gives "" for a missing key, so these equals calls never see null; result
            // "success" with status "failed" takes the failed branch.
            if (streamingInfoVO.getResult().equals("success") && streamingInfoVO.getStatus().equals("success")) {
                // Once success is confirmed, a missing streaming info, URL info or streaming array
                // throws and leaves the map empty, so the callback gets onFailed(null) instead of
                // the status.
                JSONObject streamingInfo = jsonObject.getJSONObject(StreamingResponseField.STREAMING_INGO.getKey());
                JSONObject urlInfo = streamingInfo.getJSONObject(StreamingResponseField.URL_INFO.getKey());
                JSONArray streamingArray = urlInfo.getJSONArray(StreamingResponseField.STREAMING.getKey());
                // Each entry overwrites the same fields, so the last entry's URL, tokens, KID and
                // licence decide; with an empty array these stay unset.
                for (int i = 0; i < streamingArray.length(); i++) {
                    JSONObject streamObject = streamingArray.getJSONObject(i);
                    streamingInfoVO.setStreamingURL(streamObject.optString(StreamingResponseField.URL.getKey()));
                    streamingInfoVO.setUserToken(streamObject.optString(StreamingResponseField.USER_TOKEN.getKey()));
                    streamingInfoVO.setDRMToken(streamObject.optString(StreamingResponseField.DRM_TOKEN.getKey()));
                    streamingInfoVO.setResumeInSec(streamObject.optString(StreamingResponseField.RESUME_IN_SEC.getKey()));
                    streamingInfoVO.setKID(streamObject.optString(StreamingResponseField.KID.getKey()));
                    streamingInfoVO.setLicenseURL(streamObject.optString(StreamingResponseField.LICENSE_URL.getKey()));
                    streamingInfoVO.setEncryption(streamObject.optString(StreamingResponseField.ENCRYPTION.getKey()));
                    streamingInfoVO.setSecrectIV(streamObject.optString(StreamingResponseField.SECRECTIV.getKey()));
                    JSONObject textTracks = streamObject.optJSONObject(StreamingResponseField.TEXTTRACKS.getKey());
                    if (textTracks != null) {
                        JSONArray webVTTTracks = textTracks.optJSONArray(StreamingResponseField.WEBVTT.getKey());
                        // Only a non-empty WebVTT array replaces the list, so an entry without one
                        // keeps a list set by an earlier entry.
                        if (webVTTTracks != null && webVTTTracks.length() > 0) {
                            streamingInfoVO.setLanguageVOList(parseLanguages(webVTTTracks));
                        }
                    }
                }
                // Read from the streaming info itself, not from the stream entries.
                streamingInfoVO.setConstructURL(streamingInfo.optString(StreamingResponseField.CONSTRUCT_URL.getKey()));
                streamingInfoVO.setCustomData(streamingInfo.optString(StreamingResponseField.CUSTOM_DATA.getKey()));
                resultMap.put("success", streamingInfoVO);
            } else {
                // The failed VO carries only result and status, for onFailed to inspect.
                resultMap.put("failed", streamingInfoVO);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return resultMap;
    }

    /**
     * Entries without a subtitle URI are skipped.
     */
    private List<LanguageVO> parseLanguages(JSONArray webVTTArray) {
        List<LanguageVO> languages = new ArrayList<>();
        for (int i = 0; i < webVTTArray.length(); i++) {
            JSONObject object = webVTTArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (object == null) {
                continue;
            }
            LanguageVO vo = new LanguageVO();
            vo.setName(object.optString(StreamingResponseField.SUBTITLE_NAME.getKey()));
            vo.setLang(object.optString(StreamingResponseField.SUBTITLE_LAN.getKey()));
            vo.setSubtitleUri(object.optString(StreamingResponseField.SUBTITILE_URI.getKey()));
            // An entry with an empty URI is dropped after its name and language are read; if every
            // entry lacks a URI the list is empty, and it still replaces any earlier list.
            if (TextUtils.isEmpty(vo.getSubtitleUri())) {
                continue;
            }
            languages.add(vo);
        }
        return languages;
    }
}
