/*
 * First step of turning a playback push into a notification that opens ChannelExoplayer. onSuccess
 * checks the fetched StreamingInfoVO and takes one of three paths. Without a streaming URL it only
 * shows a toast. With a user token it hands off to a further request whose PlaybackTokenCallback
 * builds the notification. Otherwise it builds the player intent and the notification itself.
 */
package com.fennofen.mioott.presenter.service.GCM;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.ChannelExoplayer;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.play.R;

class StreamingInfoCallback implements ResultCallback {
    /**
     * Package-private so PlaybackTokenCallback can read these through its parent reference.
     */
    final MyGcmListenerService service;
    final String assetId;
    final String channelName;
    final String title;
    final String message;

    StreamingInfoCallback(MyGcmListenerService service, String assetId, String channelName, String title, String message) {
        this.service = service;
        this.assetId = assetId;
        this.channelName = channelName;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onSuccess(Object obj1) {
        if (obj1 instanceof StreamingInfoVO) {
            Intent intent;
            StreamingInfoVO streamingInfo = (StreamingInfoVO) obj1;
            if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                // Only a missing cache entry falls back to the resource string; the toast takes
                // the place of the notification and the method stops.
                String errorMessage = (AppConfig.cachedNameMap.get("900201") != null)
                        ? AppConfig.cachedNameMap.get("900201") : service.context.getString(R.string.error_stream_url);
                Toast.makeText(service.context, errorMessage, Toast.LENGTH_LONG).show();
                return;
            }

            // A non-empty user token is passed to AppConfig.dataSource.hideItemWithReason.
            // Returning here leaves the notification to PlaybackTokenCallback, which keeps this
            // object and the same streamingInfo.
            if (!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                AppConfig.dataSource.hideItemWithReason(new PlaybackTokenCallback(this, streamingInfo), streamingInfo.getUserToken());
                return;
            } else {
                intent = new Intent();
                Bundle bundle = new Bundle();

            intent.setClass(service.context, ChannelExoplayer.class);
            bundle.putString("BUNDLE_ASSET_ID", assetId);
            bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
                bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL()
                        + "?KID=" + streamingInfo.getKID());
                bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
                // This branch runs only when getUserToken is empty, so the user token extra
                // carries that empty or null value.
                bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());

                // Same rule as the token path: exactly DRM gives the DRM profile, and anything
                // else gives RES.
                if (!TextUtils.isEmpty(streamingInfo.getEncryption()) &&
                    "DRM".equals(streamingInfo.getEncryption())) {
                    bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
            } else {
                bundle.putString("BUNDLE_PROFILE_TYPE", "RES");
            }
            intent.putExtras(bundle);
                PendingIntent contentIntent = PendingIntent.getActivity(service.context, (int) (Math.random() * 1000000),
                    intent, PendingIntent.FLAG_ONE_SHOT);
                service.showNotification(contentIntent, title, message);
            }
        }
    }

    /**
     * Failed lookups end here silently.
     */
    @Override
    public void onFailed(Object obj) {
    }
}
