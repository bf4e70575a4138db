/*
 * Fetches one inbox notification by id on a background thread and reports it through a
 * ResultCallback. doInBackground builds a JSON request body from the id in params[0], the app name
 * and, when a user is known, the user id. It sends the body with CommonUtils.sendRequestWithToken
 * and passes the response to parseNotification. onPostExecute sends a non-null result to onSuccess
 * and otherwise calls onFailed.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.NotificationField;
import com.fennofen.mioott.api.fields.NotificationParam;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.model.InBoxNotification;

import com.fennofen.mioott.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class InBoxNotificationTask extends AsyncTask<String, Void, InBoxNotification> {

    private Context context;
    private ResultCallback listener;

    public InBoxNotificationTask(Context context, ResultCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected InBoxNotification doInBackground(String... params) {

        JSONObject param = new JSONObject();
        String response = null;

        try {

            param.put(NotificationParam.APP_ID.getValue(), "AND");
            param.put(NotificationParam.APP_KEY.getValue(), "YOUR_APP_KEY");
            // params[0] must be passed to execute. Without it the exception is swallowed by the
            // empty catch, response stays null and the result is null.
            param.put(NotificationParam.NOTIFICATION_ID.getValue(), params[0]);
            param.put(NotificationParam.APP_NAME.getValue(), AppConfig.appName);

            // The user id is sent only when user info exists and its id is non-empty. Otherwise
            // the key is left out of the request entirely.
            if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))
                param.put(NotificationParam.USER_ID.getValue(), AppConfig.userInfoBean.getUserId());

            response = CommonUtils.sendRequestWithToken(context, AppConfig.notificationMessagesUrl, param.toString(), false , true);

            // Request and response are logged only while AppConfig.requestCounter is positive.
            if (AppConfig.requestCounter > 0) {
                Logger.log("GetInBoxNotification request = " + param.toString());
                Logger.log("GetInBoxNotification response = " + response);
            }

        } catch (Exception e) {
        }

        // Every failure above is caught silently, so this parse is the only place a failed request
        // shows up, as a null result.
        return parseNotification(response);
    }

    @Override
    protected void onPostExecute(InBoxNotification result) {
        if (result != null && listener != null) {
            listener.onSuccess(result);
        }else {
            // onFailed receives the null result itself, so it carries no error detail.
            listener.onFailed(result);

        }
    }

    private InBoxNotification parseNotification(String result) {
        if (result == null || result.length() == 0 || result.trim().equals("")) {
            return null;
        }

        InBoxNotification vo = null;
        try {
            // vo exists before parsing, so any exception below returns an empty InBoxNotification
            // instead of null.
            vo = new InBoxNotification();

            JSONObject jsonObject = new JSONObject(result);

            // getJSONArray throws when the key is absent, unlike optJSONArray. The catch then
            // returns the empty InBoxNotification.
            JSONArray jsonArray = jsonObject.getJSONArray(NotificationField.NOTIFICATION.getKey());
            // Each entry overwrites the previous one, so the last notification wins
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObjectNotification = jsonArray.getJSONObject(i);

                vo.setNotificationId(jsonObjectNotification.optString(NotificationField.NOTIFICATION_ID.getKey()));
                vo.setTitle(jsonObjectNotification.optString(NotificationField.TITLE.getKey()));
                vo.setBody(jsonObjectNotification.optString(NotificationField.BODY.getKey()));
                vo.setAction(jsonObjectNotification.optString(NotificationField.ACTION.getKey()));
                vo.setActionId(jsonObjectNotification.optString(NotificationField.ACTION_ID.getKey()));
                vo.setActionType(jsonObjectNotification.optString(NotificationField.ACTION_TYPE.getKey()));
                vo.setImageURL(jsonObjectNotification.optString(NotificationField.IMAGE_URL.getKey()));
                vo.setInboxMessage(jsonObjectNotification.optString(NotificationField.INBOX_MESSAGE.getKey()));

            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return vo;
    }

}
