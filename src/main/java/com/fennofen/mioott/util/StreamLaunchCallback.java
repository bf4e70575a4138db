/*
 * Turns the outcome of a check into a screen launch for one asset. Both outcomes build an Intent
 * from the asset, its subtitle and series lists, its ids and title, the StreamingInfoVO and the
 * channel name, then start it from the held activity. On success it sets the shared notification
 * flag and opens EnterR21Activity. On failure it opens the parental control screen when a
 * notification action is pending, and otherwise an account registration screen.
 */
package com.fennofen.mioott.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.view.AcParentalControl;
import com.fennofen.mioott.view.EnterR21Activity;
import com.fennofen.mioott.view.view.phone.AcOttAccountPhone;
import com.fennofen.mioott.view.view.tablet.AcOttAccountTablet;

import java.util.ArrayList;

final class StreamLaunchCallback implements ResultCallback {
    final Activity activity;
    /**
     * Raw list types. The lists travel as Serializable extras, so their elements must be
     * serializable when the Intent is delivered.
     */
    final ArrayList subtitleList;
    final MovieSeriesVO asset;
    final ArrayList seriesList;
    final String assetId;
    final String assetType;
    final String assetTitle;
    /**
     * Supplies the stream URL, DRM token, license URL, KID, user token and resume position; both
     * callbacks dereference it, so it must not be null.
     */
    final StreamingInfoVO streamingInfo;
    final String channelName;

    StreamLaunchCallback(Activity activity, ArrayList subtitleList, MovieSeriesVO asset, ArrayList seriesList, String assetId, String assetType, String assetTitle, StreamingInfoVO streamingInfo, String channelName) {
        this.activity = activity;
        this.subtitleList = subtitleList;
        this.asset = asset;
        this.seriesList = seriesList;
        this.assetId = assetId;
        this.assetType = assetType;
        this.assetTitle = assetTitle;
        this.streamingInfo = streamingInfo;
        this.channelName = channelName;
    }

    @Override
    public void onFailed(Object result) {
        Intent intent;
        // A pending action counts only when it is non-empty and is not the text "null" in any
        // case, so both "" and "NULL" lead to the account branch.
        if (!TextUtils.isEmpty(AppConfig.pendingNotificationAction) && !AppConfig.pendingNotificationAction.equalsIgnoreCase("null")) {
            intent = new Intent(activity, AcParentalControl.class);
            // Here the two lists and the asset go in a nested bundle under "BUNDLE_SERIES", and
            // every other value is a top-level extra; onSuccess instead puts everything in one
            // flat bundle, so each receiving screen must read its own layout.
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_SUBTITLE_LIST", this.subtitleList);
            bundle.putSerializable("BUNDLE_ASSET_OBJECT", this.asset);
            bundle.putSerializable("BUNDLE_SERIES_LIST", this.seriesList);
            intent.putExtra("BUNDLE_SERIES", bundle);
            intent.putExtra("BUNDLE_ASSET_ID", this.assetId);
            intent.putExtra("BUNDLE_ASSET_TYPE", this.assetType);
            intent.putExtra("BUNDLE_ASSET_TITLE", this.assetTitle);
            intent.putExtra("BUNDLE_STREAMING_URL", this.streamingInfo.getStreamingURL());
            intent.putExtra("BUNDLE_DRM_TOKEN", this.streamingInfo.getDRMToken());
            // The key delivery URL appends the KID as a query parameter: license URL "L" and KID
            // "K" give "L?KID=K", and a null part appears as "null" through string concatenation.
            intent.putExtra("BUNDLE_KEY_DELIVERY_URL", this.streamingInfo.getLicenseURL() + "?KID=" + this.streamingInfo.getKID());
            intent.putExtra("BUNDLE_USER_TOKEN", this.streamingInfo.getUserToken());
            intent.putExtra("BUNDLE_PLAY_POS", this.streamingInfo.getResumeInSec());
            intent.putExtra("BUNDLE_CHANNEL_NAME", this.channelName);
        } else {
            // account screen in its tablet or phone layout
            if(AppConfig.isRefreshRequired) {
                // AppConfig.isRefreshRequired chooses the tablet class; both account screens get
                // the same TYPE extra, "registerEmail".
                intent = new Intent(activity, AcOttAccountTablet.class);
                Bundle extras = new Bundle();
                extras.putString("TYPE", "registerEmail");
                intent.putExtras(extras);
            }
            else {
                intent = new Intent(activity, AcOttAccountPhone.class);
                Bundle extras = new Bundle();
                extras.putString("TYPE", "registerEmail");
                intent.putExtras(extras);
            }
        }

        // Every branch assigns the intent, so this one start call serves all three targets.
        this.activity.startActivity(intent);
    }

    @Override
    public void onSuccess(Object result) {
        // The shared flag is set on every success, before the next screen is launched.
        AppConfig.isNotificationShown = true;
        Intent intent = new Intent(activity, EnterR21Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_SUBTITLE_LIST", this.subtitleList);
        bundle.putSerializable("BUNDLE_ASSET_OBJECT", this.asset);
        bundle.putSerializable("BUNDLE_SERIES_LIST", this.seriesList);
        bundle.putString("BUNDLE_ASSET_ID", this.assetId);
        bundle.putString("BUNDLE_ASSET_TYPE", this.assetType);
        bundle.putString("BUNDLE_ASSET_TITLE", this.assetTitle);
        bundle.putString("BUNDLE_STREAMING_URL", this.streamingInfo.getStreamingURL());
        bundle.putString("BUNDLE_DRM_TOKEN", this.streamingInfo.getDRMToken());
        // Built the same way as on the failure path: license URL, then "?KID=", then the KID.
        bundle.putString("BUNDLE_KEY_DELIVERY_URL", this.streamingInfo.getLicenseURL() + "?KID=" + this.streamingInfo.getKID());
        bundle.putString("BUNDLE_USER_TOKEN", this.streamingInfo.getUserToken());
        // Stored with putString, so the resume position is carried as a string extra here.
        bundle.putString("BUNDLE_PLAY_POS", this.streamingInfo.getResumeInSec());
        bundle.putString("BUNDLE_CHANNEL_NAME", this.channelName);
        intent.putExtras(bundle);

        this.activity.startActivity(intent);
    }
}
