/*
 * Asks the entitlement service whether an asset may be played, and turns the answer into a
 * StreamingInfoVO carrying stream, DRM and subtitle details. doInBackground takes the asset id,
 * asset type and a download flag in params[0..2], and adds device, network and app fields from
 * AppConfig. When a user is signed in it sends the request with a token, and otherwise without
 * one. parseStreamingInfo returns a map keyed "success" or "failed", or an empty map when the
 * reply is missing or malformed. onPostExecute chooses the callback method from that key.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.StreamingResponseField;
import com.fennofen.mioott.api.fields.UserParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.StreamingInfoVO;

import com.fennofen.mioott.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAssetEntitlementTask extends AsyncTask<String, Void, Map<String, StreamingInfoVO>> {
    /**
     * Log tag used for the JSON and request errors logged below.
     */
    private static final String TAG = "b";
    private ResultCallback callback;
    private Context context;

    public CheckAssetEntitlementTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Builds one LanguageVO per WebVTT entry, setting name, language and URI only when each key is
     * present. An entry with no subtitle URI is dropped, so three entries where the second lacks a
     * URI yield a list of two. A JSONException ends the loop but keeps the entries already
     * collected.
     */
    private List<LanguageVO> parseLanguages(JSONArray webVTTArray) {
        List<LanguageVO> languages = new ArrayList<>();
        if(webVTTArray != null) {
            try {
                for(int i = 0; i < webVTTArray.length(); i++) {
                    JSONObject object = webVTTArray.getJSONObject(i);
                    LanguageVO vo = new LanguageVO();
                    if(object.has(StreamingResponseField.SUBTITLE_NAME.getKey()))
                        vo.setName(object.optString(StreamingResponseField.SUBTITLE_NAME.getKey()));
                    if(object.has(StreamingResponseField.SUBTITLE_LAN.getKey()))
                        vo.setLang(object.optString(StreamingResponseField.SUBTITLE_LAN.getKey()));
                    if(object.has(StreamingResponseField.SUBTITILE_URI.getKey()))
                        vo.setSubtitleUri(object.optString(StreamingResponseField.SUBTITILE_URI.getKey()));

                    //skip the iteration if the subtitle uri is empty
                    if(TextUtils.isEmpty(vo.getSubtitleUri())) {
                        continue;
                    }

                    languages.add(vo);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }
        return languages;
    }

    /**
     * A LinkedHashMap is used, but at most one key is ever put. Null or empty content, or a
     * JSONException such as a missing message-info or streaming-info object, returns an empty map.
     * onPostExecute then calls onFailed with null.
     */
    private Map<String, StreamingInfoVO> parseStreamingInfo(String content) {
        Map<String, StreamingInfoVO> resultMap = new LinkedHashMap<String, StreamingInfoVO>();
        if (content != null && !content.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                StreamingInfoVO streamingInfoVO = new StreamingInfoVO();
                JSONObject messageInfo = jsonObject.getJSONObject(StreamingResponseField.MESSAGE_INFO.getKey());
                streamingInfoVO.setResult(messageInfo.optString(StreamingResponseField.RESULT.getKey()));
                streamingInfoVO.setStatus(messageInfo.optString(StreamingResponseField.STATUS.getKey()));
                // optString yields "" for absent fields, so these equals calls cannot throw; both
                // result and status must read exactly "success".
                if(streamingInfoVO.getResult().equals("success") && streamingInfoVO.getStatus().equals("success")) {
                    JSONObject streamingInfo = jsonObject.getJSONObject(StreamingResponseField.STREAMING_INGO.getKey());
                    JSONObject urlInfo = streamingInfo.getJSONObject(StreamingResponseField.URL_INFO.getKey());
                    JSONArray streamingArray = urlInfo.getJSONArray(StreamingResponseField.STREAMING.getKey());
                    if(streamingArray != null) {
                        // Every stream entry writes into the same VO, so with two entries the
                        // second one's URL, tokens and keys are the ones kept. The language list
                        // is replaced only by an entry with non-empty WebVTT tracks, so an earlier
                        // entry's list survives a later entry without subtitles.
                        for(int i = 0; i < streamingArray.length(); i++) {
                            JSONObject streamObject = streamingArray.getJSONObject(i);
                            streamingInfoVO.setStreamingURL(streamObject.optString(StreamingResponseField.URL.getKey()));
                            streamingInfoVO.setUserToken(streamObject.optString(StreamingResponseField.USER_TOKEN.getKey()));
                            streamingInfoVO.setDRMToken(streamObject.optString(StreamingResponseField.DRM_TOKEN.getKey()));
                            streamingInfoVO.setResumeInSec(streamObject.optString(StreamingResponseField.RESUME_IN_SEC.getKey()));
                            streamingInfoVO.setKID(streamObject.optString(StreamingResponseField.KID.getKey()));
                            streamingInfoVO.setLicenseURL(streamObject.optString(StreamingResponseField.LICENSE_URL.getKey()));
                            streamingInfoVO.setEncryption(streamObject.optString(StreamingResponseField.ENCRYPTION.getKey()));
                            streamingInfoVO.setSecrectIV(streamObject.optString(StreamingResponseField.SECRECTIV.getKey()));
                            if(streamObject.has(StreamingResponseField.TEXTTRACKS.getKey())) {
                                JSONObject textTracks = streamObject.getJSONObject(StreamingResponseField.TEXTTRACKS.getKey());
                                if (textTracks.has(StreamingResponseField.WEBVTT.getKey())) {
                                    JSONArray webVTTTracks = textTracks.getJSONArray(StreamingResponseField.WEBVTT.getKey());
                                    if( webVTTTracks != null && webVTTTracks.length() > 0 ) {
                                        List<LanguageVO> languages = parseLanguages(webVTTTracks);
                                        streamingInfoVO.setLanguageVOList(languages);
                                    }
                                }
                            }
                        }
                    }
                    // These two values are read from the streaming-info object itself rather than
                    // from any single stream entry.
                    streamingInfoVO.setConstructURL(streamingInfo.optString(StreamingResponseField.CONSTRUCT_URL.getKey()));
                    streamingInfoVO.setCustomData(streamingInfo.optString(StreamingResponseField.CUSTOM_DATA.getKey()));
                    resultMap.put("success", streamingInfoVO);
                } else {
                    // On failure the VO still holds the reported result and status, so the caller
                    // can see why.
                    resultMap.put("failed", streamingInfoVO);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }

        }
        return resultMap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, StreamingInfoVO> doInBackground(String... param) {
        JSONObject requestBodyJson = new JSONObject();
        String resultJson = null;
        try {
            // Connection mode is "3G" when only mobile data is available, "WIFI" when on Wi-Fi,
            // and otherwise an empty string; the mobile check is tried first.
            String connectionMode = "";
            if (CommonUtils.isOnlyMobileNetwork(context)) {
                connectionMode = "3G";
            } else if (CommonUtils.isWifi(context)) {
                connectionMode = "WIFI";
            }

            requestBodyJson.put(UserParam.LANGUAGE.getValue(), "en");
            requestBodyJson.put(UserParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
            requestBodyJson.put(UserParam.APP_ID.getValue(), "AND");
            requestBodyJson.put(UserParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            requestBodyJson.put(UserParam.DEVICE_ID.getValue(), AppConfig.deviceId);
            // Without a user bean an empty user id is sent rather than leaving the key out.
            requestBodyJson.put(UserParam.USER_ID.getValue(), AppConfig.userInfoBean != null ? AppConfig.userInfoBean.getUserId() : "");
            requestBodyJson.put(UserParam.ASSET_ID.getValue(), param[0]);
            requestBodyJson.put(UserParam.ASSET_TYPE.getValue(), param[1]);
            requestBodyJson.put(UserParam.APP_NAME.getValue(), AppConfig.appName);
            requestBodyJson.put(UserParam.CONNECTION_MODE.getValue(), connectionMode);
            requestBodyJson.put(UserParam.DRMTYPE.getValue(), "DASH/WIDEVINE");
            requestBodyJson.put(UserParam.PLATFORM.getValue(), AppConfig.deviceType);
            requestBodyJson.put(UserParam.OSVERSION.getValue(), AppConfig.osVersion);
            requestBodyJson.put(UserParam.OS.getValue(), AppConfig.platformName);
            requestBodyJson.put(UserParam.NAMEOFDEVICE.getValue(), AppConfig.deviceModel);
            // params[2] is sent under a literal key rather than one from UserParam.
            requestBodyJson.put("downloadFlag", param[2]);

            // The same body and flags go to the same URL either way. Only a signed-in user's
            // request goes through sendRequestWithToken with the Context, and otherwise
            // fetchUrlContent is used.
            resultJson = AppConfig.userInfoBean == null ? CommonUtils.fetchUrlContent(AppConfig.entitlementUrl, requestBodyJson.toString(), false, true) : CommonUtils.sendRequestWithToken(context, AppConfig.entitlementUrl, requestBodyJson.toString(), false, true);

            if (AppConfig.requestCounter > 0) {
                Logger.log("Service Check Asset Entitlement by UserId() request = " + requestBodyJson.toString());
                Logger.log("Service Check Asset Entitlement by UserId() response = " + resultJson);
            }
        } catch (Exception e) {
            // If an exception occurs before the reply arrives, resultJson stays null and
            // parseStreamingInfo returns an empty map.
            Log.e(TAG, TAG, e);
        }
        return parseStreamingInfo(resultJson);
    }


    @Override
    protected void onPostExecute(Map<String, StreamingInfoVO> infoVOMap) {
        // The map is never null. A "success" key gives onSuccess with its VO, and anything else
        // gives onFailed with the "failed" VO or null. Nothing is called when callback is null.
        if(infoVOMap.containsKey("success") && callback != null) {
            callback.onSuccess(infoVOMap.get("success"));
        }
        else if(callback != null) {
            callback.onFailed(infoVOMap.get("failed"));
        }
    }
}
