/*
 * Starts playback from a streaming info result. With no streaming URL it toasts an error. With a
 * user token, it first sends the token to the data source and lets UserTokenCallback launch the
 * player. Otherwise it launches ChannelExoplayer directly, passing the asset id, stream URL, key
 * delivery URL, DRM token and profile type in the bundle. Results that are not StreamingInfoVO,
 * and failures, do nothing.
 */
package com.fennofen.mioott.view.view.tablet;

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

    final AcOttMainTablet mainTablet;

    StreamingInfoCallback(AcOttMainTablet tablet) {
        mainTablet = tablet;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) data;
            if (!TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                if (!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                    // Playback waits for this call to finish. UserTokenCallback.onSuccess launches
                    // the player later with the same streaming info.
                    AppConfig.dataSource.hideItemWithReason(new UserTokenCallback(StreamingInfoCallback.this, streamingInfo), streamingInfo.getUserToken());

                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(mainTablet, ChannelExoplayer.class);
                    bundle.putString("BUNDLE_ASSET_ID", mainTablet.pendingTargetId);
                    bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
                    // The value is the license URL, then "?KID=", then the KID. If either part is
                    // null, string concatenation inserts the text "null".
                    bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
                    bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
                    // This value is always null or empty here, because this branch runs only when
                    // there is no user token.
                    bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
                    // The match is case-sensitive: "DRM" selects the DRM profile, while "drm" or
                    // any other value selects RES.
                    if (!TextUtils.isEmpty(streamingInfo.getEncryption())
                            && "DRM".equals(streamingInfo.getEncryption())) {
                        bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
                    } else
                        bundle.putString("BUNDLE_PROFILE_TYPE", "RES");


                    intent.putExtras(bundle);
                    mainTablet.startActivity(intent);
                }
            } else {
                // A null map entry falls back to the string resource.
                String text = AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201") : mainTablet.getString(R.string.error_stream_url);
                Toast.makeText(mainTablet, text, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailed(Object err) {
    }
}
