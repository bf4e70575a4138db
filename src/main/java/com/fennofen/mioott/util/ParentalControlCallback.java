/*
 * Carries a playable asset's details through a parental-control check. On success it marks a
 * notification as shown and opens EnterR21Activity with the stream details as extras. On failure
 * it opens AcParentalControl with the same extras when a pending notification action is recorded.
 * Otherwise it opens the phone or tablet account screen to register an email. streamingInfo must
 * be non-null on the success path and on the first failure branch.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.view.AcParentalControl;
import com.fennofen.mioott.view.EnterR21Activity;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.mioott.view.view.tablet.AcOttAccountTablet;

import java.util.ArrayList;

final class ParentalControlCallback implements ResultCallback {

    final Activity activity;
    /**
     * A raw ArrayList put into the bundle as a Serializable, so its elements must be serializable
     * for the intent to be delivered.
     */
    final ArrayList subtitleList;
    final String assetId;
    final String assetType;
    final String assetTitle;
    final StreamingInfoVO streamingInfo;
    final String imageUrl;
    final String channelName;

    ParentalControlCallback(Activity activity,
                            ArrayList subtitleList,
                            String assetId,
                            String assetType,
                            String assetTitle,
                            StreamingInfoVO streamingInfo,
                            String imageUrl,
                            String channelName) {
        this.activity = activity;
        this.subtitleList = subtitleList;
        this.assetId = assetId;
        this.assetType = assetType;
        this.assetTitle = assetTitle;
        this.streamingInfo = streamingInfo;
        this.imageUrl = imageUrl;
        this.channelName = channelName;
    }

    @Override
    public void onSuccess(Object data) {
        AppConfig.isNotificationShown = true;
        Intent seasonsIntent = new Intent(activity, EnterR21Activity.class);
        Bundle bundleSubtitleList = new Bundle();
        // The subtitle list travels inside a nested Bundle under "BUNDLE_SUBTITLE_LIST", stored as
        // the "BUNDLE_MOVIE" extra, so receivers must unwrap both levels.
        bundleSubtitleList.putSerializable("BUNDLE_SUBTITLE_LIST", subtitleList);
        seasonsIntent.putExtra("BUNDLE_MOVIE", bundleSubtitleList);
        seasonsIntent.putExtra("BUNDLE_ASSET_ID", assetId);
        seasonsIntent.putExtra("BUNDLE_ASSET_TYPE", assetType);
        seasonsIntent.putExtra("BUNDLE_ASSET_TITLE", assetTitle);
        seasonsIntent.putExtra("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
        seasonsIntent.putExtra("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
        // The key delivery URL is the license URL with the KID appended as a query parameter;
        // license "L" and KID "K" give "L?KID=K", and a null part appears as the text "null".
        seasonsIntent.putExtra("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
        seasonsIntent.putExtra("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
        seasonsIntent.putExtra("BUNDLE_PLAY_POS", streamingInfo.getResumeInSec());
        seasonsIntent.putExtra("BUNDLE_IMAGE_URL", imageUrl);
        seasonsIntent.putExtra("BUNDLE_CHANNEL_NAME", channelName);
        activity.startActivity(seasonsIntent);

    }

    @Override
    public void onFailed(Object data) {
        Intent pConIntent;
        // An empty or null value, or the literal text "null" in any case, counts as no pending
        // action and sends the user to the account screen instead.
        if (!TextUtils.isEmpty(AppConfig.pendingNotificationAction) && !AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {
            pConIntent = new Intent(activity, AcParentalControl.class);
            // Uses the same extras and keys as onSuccess, so the parental-control screen receives
            // the asset just as EnterR21Activity would.
            Bundle bundleSubtitle = new Bundle();
            bundleSubtitle.putSerializable("BUNDLE_SUBTITLE_LIST", subtitleList);
            pConIntent.putExtra("BUNDLE_MOVIE", bundleSubtitle);
            pConIntent.putExtra("BUNDLE_ASSET_ID", assetId);
            pConIntent.putExtra("BUNDLE_ASSET_TYPE", assetType);
            pConIntent.putExtra("BUNDLE_ASSET_TITLE", assetTitle);
            pConIntent.putExtra("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
            pConIntent.putExtra("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
            pConIntent.putExtra("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
            pConIntent.putExtra("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
            pConIntent.putExtra("BUNDLE_PLAY_POS", streamingInfo.getResumeInSec());
            pConIntent.putExtra("BUNDLE_IMAGE_URL", imageUrl);
            pConIntent.putExtra("BUNDLE_CHANNEL_NAME", channelName);
        } else {
            // isRefreshRequired selects the tablet account activity; otherwise the phone one is
            // used.
            if (AppConfig.isRefreshRequired) {
                pConIntent = new Intent(activity, AcOttAccountTablet.class);
            } else {
                pConIntent = new Intent(activity, AcOttAccountPhone.class);
            }
            Bundle bundle = new Bundle();
            // The only extra in this branch is TYPE set to "registerEmail"; no asset details are
            // passed.
            bundle.putString("TYPE", "registerEmail");
            pConIntent.putExtras(bundle);
        }
        activity.startActivity(pConIntent);
    }
}
