/*
 * Opens the Facebook share dialog for a link and returns the CallbackManager tied to that dialog.
 * share registers a ShareCallback for the result. That callback only runs if the caller forwards
 * its activity's onActivityResult to the returned manager.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

public class FacebookShare {

    private static final String TAG = "T";

    public void init(Context context) {

        FacebookSdk.sdkInitialize(context);
    }

    public CallbackManager share(Activity activity, String title,
                               String description, String shareUrl,
                               String imageUrl) {

        Log.d(TAG, "Facebook Share Dialog Open:\n" +
                "(Title)" + title + "\n" +
                "(Description) " + description + "\n" +
                "(URL)" + shareUrl + "\n" +
                "(Image URL)" + imageUrl);
        CallbackManager callbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new ShareCallback(this, title, activity));
        // When link content cannot be shown, no dialog opens, but the manager is still returned.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title);
            }

            if (!TextUtils.isEmpty(description)) {
                builder.setContentDescription(description);
            }

            // Empty or null fields are left out, except the URL, which falls back to
            // AppConfig.facebookRedirectUrl.
            if (!TextUtils.isEmpty(shareUrl)) {
                builder.setContentUrl(Uri.parse(shareUrl));
            } else {
                builder.setContentUrl(Uri.parse(AppConfig.facebookRedirectUrl));
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                builder.setImageUrl(Uri.parse(imageUrl));
            }

            shareDialog.show(builder.build());
        }

        return callbackManager;
    }
}
