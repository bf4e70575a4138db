/*
 * Second step of playback, created by StreamResultCallback when the stream has a user token. On
 * success it launches ChannelExoplayer with the stream info captured at construction, plus the
 * pending asset id read through the owner. On failure it shows a toast.
 */
package com.fennofen.mioott.view.view.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.ChannelExoplayer;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamPlayCallback implements ResultCallback {
        private final StreamResultCallback owner;
        private final StreamingInfoVO streamInfo;

        StreamPlayCallback(StreamResultCallback owner, StreamingInfoVO streamInfo) {
            this.owner = owner;
            this.streamInfo = streamInfo;
        }

        @Override
        public void onFailed(Object msg) {
            // Uses the cached text for key "300203" when it is non-empty, and the string resource
            // otherwise.
            String toastMsg = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))?AppConfig.cachedNameMap.get("300203"):owner.phone.
                    getString(R.string.error_stream_user_token_url);

            Toast.makeText(owner.phone, toastMsg, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(Object userTokenId) {

            Intent intent = new Intent();
            Bundle bundle1 = new Bundle();
            intent.setClass(owner.phone, ChannelExoplayer.class);
            // pendingActionId is read when the result arrives, not when this callback was created.
            bundle1.putString("BUNDLE_ASSET_ID", owner.phone.pendingActionId);
            bundle1.putString("BUNDLE_STREAMING_URL", streamInfo.getStreamingURL());
            // The key delivery URL is the license URL plus "?KID=" and the KID; license "L" with
            // KID "K" gives "L?KID=K", and a null part appears as "null".
            bundle1.putString("BUNDLE_KEY_DELIVERY_URL", streamInfo.getLicenseURL() + "?KID=" + streamInfo.getKID());
            bundle1.putString("BUNDLE_DRM_TOKEN", streamInfo.getDRMToken());
            bundle1.putString("BUNDLE_USER_TOKEN", streamInfo.getUserToken());
            // Only an encryption value of exactly "DRM" selects the DRM profile; null, empty or
            // any other value, including "drm", gives "RES".
            if (!TextUtils.isEmpty(streamInfo.getEncryption()) && "DRM".equals(streamInfo.getEncryption()))
                bundle1.putString("BUNDLE_PROFILE_TYPE", "DRM");
            else
                bundle1.putString("BUNDLE_PROFILE_TYPE", "RES");
            intent.putExtras(bundle1);
            owner.phone.startActivity(intent);
        }
    }
