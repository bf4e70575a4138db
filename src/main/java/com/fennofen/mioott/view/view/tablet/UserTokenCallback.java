/*
 * Completes the user-token path of StreamingInfoCallback. On success it launches ChannelExoplayer
 * with the saved streaming info and ignores the returned data. On failure it toasts a user-token
 * error. The bundle has the same keys as the one StreamingInfoCallback builds for the tokenless
 * path, but here the user token carries a value.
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

class UserTokenCallback implements ResultCallback {

    final StreamingInfoCallback streamingInfoCallback;
    final StreamingInfoVO streamingInfo;

    UserTokenCallback(StreamingInfoCallback streamingInfoCallback, StreamingInfoVO streamingInfoVO) {
        this.streamingInfoCallback = streamingInfoCallback;
        this.streamingInfo = streamingInfoVO;
    }

    @Override
    public void onSuccess(Object data) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(streamingInfoCallback.mainTablet, ChannelExoplayer.class);
        // The asset id is read from the main screen when the player is launched, not when the
        // token call was made.
        bundle.putString("BUNDLE_ASSET_ID", streamingInfoCallback.mainTablet.pendingTargetId);
        bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
        bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
        bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
        bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
        // The comparison is case-sensitive, so only exactly "DRM" selects the DRM profile and
        // anything else selects RES.
        if (!TextUtils.isEmpty(streamingInfo.getEncryption())
                && "DRM".equals(streamingInfo.getEncryption())) {
            bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
        } else
            bundle.putString("BUNDLE_PROFILE_TYPE", "RES");

        intent.putExtras(bundle);
        streamingInfoCallback.mainTablet.startActivity(intent);

    }

    @Override
    public void onFailed(Object err) {
        // Unlike the other message lookups, an empty cached string also falls back to the resource
        // here, because TextUtils.isEmpty treats null and empty the same way.
        String text = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")) ? AppConfig.cachedNameMap.get("300203") : streamingInfoCallback.mainTablet.getString(R.string.error_stream_user_token_url);
        Toast.makeText(streamingInfoCallback.mainTablet, text, Toast.LENGTH_LONG).show();
    }
}
