/*
 * Fills the views of NotificationDetailFragment from a loaded InBoxNotification. It stores the
 * action id and type on the fragment for later navigation, sets the title, shows and loads the
 * image when a usable URL is present, and renders the message in the fragment's WebView as white
 * text on a black page.
 */
package com.fennofen.mioott.view;

import android.text.TextUtils;
import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.InBoxNotification;

import com.bumptech.glide.Glide;

class FragmentNotificationCallback implements ResultCallback {

    final NotificationDetailFragment fragment;
    FragmentNotificationCallback(NotificationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object error) {

    }

    @Override
    public void onSuccess(Object result) {
        // This is an unchecked cast, so a result that is not an InBoxNotification throws
        // ClassCastException here.
        InBoxNotification inBoxNotification = (InBoxNotification) result;
        // The fragment's series and stream callbacks later read contentId as the item or asset id.
        fragment.contentId = inBoxNotification.getActionId();
        fragment.contentType = inBoxNotification.getActionType();
        fragment.titleText.setText(inBoxNotification.getTitle());
        // The literal text "null" is handled like an empty URL, so the image view keeps whatever
        // visibility it already had.
        if (!TextUtils.isEmpty(inBoxNotification.getImageURL()) && !inBoxNotification.getImageURL().equals("null")) {
            fragment.notificationImage.setVisibility(View.VISIBLE);
            Glide.with(fragment.getActivity()).load(inBoxNotification.getImageURL()).into(fragment.notificationImage);
        }
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // The inbox message goes into the body as raw markup, so any HTML it contains is rendered
        // inside the dark page.
        String htmlText = "<html><head><style type=\"text/css\">body{color: #fff; background-color: #000;}"
                + "</style></head><body>"
                + inBoxNotification.getInboxMessage()
                + "</body></html>";
        fragment.bodyWebView.loadDataWithBaseURL("", htmlText, mimeType, encoding, "");
    }

}
