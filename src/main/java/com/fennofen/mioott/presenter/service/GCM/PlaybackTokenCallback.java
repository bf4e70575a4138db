/*
 * Second step of the push-to-player path. StreamingInfoCallback creates this callback when its
 * streaming info carries a user token, and on success a notification is built that opens
 * ChannelExoplayer with the stored stream details. Asset id, channel name, title and message are
 * read from the parent callback's fields, and the result object passed to onSuccess is not
 * inspected.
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

class PlaybackTokenCallback implements ResultCallback {
    final StreamingInfoCallback parent;
    final StreamingInfoVO streamingInfo;

    PlaybackTokenCallback(StreamingInfoCallback parent, StreamingInfoVO streamingInfo) {
        this.parent = parent;
        this.streamingInfo = streamingInfo;
    }

    @Override
    public void onSuccess(Object obj1) {
        Intent intent;

        intent = new Intent();
            Bundle bundle = new Bundle();

        intent.setClass(parent.service.context, ChannelExoplayer.class);
        bundle.putString("BUNDLE_ASSET_ID", parent.assetId);
        bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
            // The key delivery extra is the license URL with the KID appended as a query: for
            // example, license L and KID K give L?KID=K.
            bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL()
                    + "?KID=" + streamingInfo.getKID());
            bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
            bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
            bundle.putString(AppConfig.notificationIdKey, parent.channelName);

            // The profile is DRM only when encryption equals exactly DRM, case-sensitive; null,
            // empty or any other value, such as drm, yields RES.
            if (!TextUtils.isEmpty(streamingInfo.getEncryption()) &&
                    "DRM".equals(streamingInfo.getEncryption())) {
                bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
            } else {
                bundle.putString("BUNDLE_PROFILE_TYPE", "RES");
            }
            intent.putExtras(bundle);
            PendingIntent contentIntent = PendingIntent.getActivity(parent.service.context, (int) (Math.random() * 1000000),
                    intent, PendingIntent.FLAG_ONE_SHOT);
            parent.service.showNotification(contentIntent, parent.title, parent.message);
        }

    @Override
    public void onFailed(Object obj) {
        // A non-empty cached text under the fixed key wins; otherwise the string resource is shown
        // in a long toast, and no notification follows.
        String errorMessage = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))
                ? AppConfig.cachedNameMap.get("300203") : parent.service.getString(R.string.error_stream_user_token_url);
        Toast.makeText(parent.service.context, errorMessage, Toast.LENGTH_LONG).show();
    }
}
