/*
 * Reports to the asset-position service how far playback of an asset has reached, using the
 * signed-in user's id and a request that carries a token. parseResponse maps the reply to a
 * ResultInfoVO stored under "Success" when it holds the play-position object, or under "Failed"
 * when it holds an error array. Any other reply gives an empty map. onPostExecute passes the VO to
 * onSuccess, or passes the whole map to onFailed.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.ErrorField;
import com.fennofen.mioott.api.fields.PlaybackParam2;
import com.fennofen.mioott.api.fields.SetPlayPositionField;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.ResultInfoVO;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the playback position for an asset and hands the parsed result to the callback. Params are
 * asset id, asset type, position and duration, in that order.
 */
public class SetPlayPositionTask extends AsyncTask<String, Void, Map<String, ResultInfoVO>> {
    /**
     * Log tag used for the request logging and error logging below.
     */
    private static final String TAG = "Y";
    private ResultCallback callback;
    private Context context;


    public SetPlayPositionTask(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * For success, getString throws if result or status is missing, and the map is then returned
     * empty. For errors, the description goes into result and the code into status. Each error
     * overwrites "Failed", so with two errors only the second is kept.
     */
    private Map<String, ResultInfoVO> parseResponse(String content) {
        Map<String, ResultInfoVO> resultMap = new HashMap<String, ResultInfoVO>();
        if (content != null && !content.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(content);

                if (jsonObject.has(SetPlayPositionField.SET_PLAY_POSITION.getValue())) {
                    JSONObject terminatePlaylistObject = jsonObject.getJSONObject(SetPlayPositionField.SET_PLAY_POSITION.getValue());
                    ResultInfoVO infoVO = new ResultInfoVO();
                    infoVO.setResult(terminatePlaylistObject.getString(SetPlayPositionField.RESULT.getValue()));
                    infoVO.setStatus(terminatePlaylistObject.getString(SetPlayPositionField.STATUS.getValue()));
                    resultMap.put("Success", infoVO);
                } else if (jsonObject.has(ErrorField.ERROR.getKey())) {
                    // optJSONArray gives null when the error value is not an array, and the
                    // exception that follows is caught, leaving the map empty.
                    JSONArray errorArray = jsonObject.optJSONArray(ErrorField.ERROR.getKey());
                    for (int i = 0; i < errorArray.length(); i++) {
                        ResultInfoVO resultInfoVO = new ResultInfoVO();
                        JSONObject object = errorArray.getJSONObject(i);
                        resultInfoVO.setResult(object.optString(ErrorField.STATUS_DESC.getKey()));
                        resultInfoVO.setStatus(object.optString(ErrorField.STATUS_CODE.getKey()));

                        resultMap.put("Failed", resultInfoVO);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, ResultInfoVO> doInBackground(String... param) {
        JSONObject requestBodyJson = new JSONObject();
        String resultJson = null;
        try {
            requestBodyJson.put(PlaybackParam2.LANGUAGE.getParamName(), "en");
            // A signed-in user is required: with no user bean this throws, nothing is sent, and
            // the callback receives onFailed with an empty map.
            requestBodyJson.put(PlaybackParam2.USER_ID.getParamName(), AppConfig.userInfoBean.getUserId());
            requestBodyJson.put(PlaybackParam2.APP_ID.getParamName(), "AND");
            requestBodyJson.put(PlaybackParam2.APP_KEY.getParamName(), "YOUR_APP_KEY");
            requestBodyJson.put(PlaybackParam2.ASSET_ID.getParamName(), param[0]);
            requestBodyJson.put(PlaybackParam2.ASSET_TYPE.getParamName(), param[1]);
            requestBodyJson.put(PlaybackParam2.PLAY_POSITION.getParamName(), param[2]);
            requestBodyJson.put(PlaybackParam2.DEVICE_ID.getParamName(), AppConfig.deviceId);
            requestBodyJson.put(PlaybackParam2.DEVICE_TYPE.getParamName(), AppConfig.deviceType);
            requestBodyJson.put(PlaybackParam2.DURATION.getParamName(), param[3]);
            requestBodyJson.put(PlaybackParam2.APP_NAME.getParamName(), AppConfig.appName);


            resultJson = CommonUtils.sendRequestWithToken(context, AppConfig.assetPositionUrl, requestBodyJson.toString(), false, true);

            // Logging is gated on requestCounter like the other tasks, but it goes to Log.d
            // instead of Logger.
            if (AppConfig.requestCounter > 0) {
                Log.d(TAG, "Set Play Position() request = " + requestBodyJson.toString());
                Log.d(TAG, "Set Play Position() response = " + resultJson);
            }
        } catch (Exception e) {
            Log.e(TAG, TAG, e);
        }
        // A null resultJson, left by an exception or by no reply, yields an empty map.
        return parseResponse(resultJson);
    }


    @Override
    protected void onPostExecute(Map<String, ResultInfoVO> resultMap) {
        // onFailed gets the map, not a VO, so a caller must read its "Failed" entry, which may be
        // absent. Nothing is called when callback is null.
        if(callback != null && resultMap.containsKey("Success")) {
            callback.onSuccess(resultMap.get("Success"));
        }
        else if( callback != null && !resultMap.containsKey("Success")) {
            callback.onFailed(resultMap);
        }
    }
}
