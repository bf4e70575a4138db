/*
 * Fills the views of NotificationDetailActivity from a loaded InBoxNotification. It stores the
 * action id and type on the activity for the later series and stream callbacks, sets the title,
 * loads the image when a real URL is present, and renders the inbox message in the WebView as
 * white text on a black HTML page.
 */
package com.fennofen.mioott.view;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.InBoxNotification;

import com.bumptech.glide.Glide;

class NotificationDetailLoadCallback implements ResultCallback {

    final NotificationDetailActivity activity;
    NotificationDetailLoadCallback(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object error) {

    }

    @Override
    public void onSuccess(Object result) {
        // This is an unchecked cast, so any other result type throws ClassCastException.
        InBoxNotification inBoxNotification = (InBoxNotification) result;
        // NotificationDetailSeriesCallback and ActivityStreamCallback later read contentId as the
        // id.
        activity.contentId = inBoxNotification.getActionId();
        activity.contentType = inBoxNotification.getActionType();
        activity.titleText.setText(inBoxNotification.getTitle());
        // The text "null" counts as no image, so the image view stays in whatever visibility it
        // already had.
        if (!TextUtils.isEmpty(inBoxNotification.getImageURL()) && !inBoxNotification.getImageURL().equals("null")) {
            activity.notificationImage.setVisibility(View.VISIBLE);
            Glide.with(activity).load(inBoxNotification.getImageURL()).into(activity.notificationImage);
        }
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The message is placed in the body as raw markup, so any HTML it contains renders inside
        // the dark page.
        String htmlText = "<html><head><style type=\"text/css\">body{color: #fff; background-color: #000;}"
                + "</style></head><body>"
                + inBoxNotification.getInboxMessage()
                + "</body></html>";
        activity.bodyWebView.loadDataWithBaseURL("", htmlText, mimeType, encoding, "");
    }

}
