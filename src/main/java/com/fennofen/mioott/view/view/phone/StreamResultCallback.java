/*
 * Handles stream info for phone.pendingActionId. An empty streaming URL shows a toast and stops
 * there. When a user token is present, the token goes to AppConfig.dataSource.hideItemWithReason
 * with a StreamPlayCallback, which starts playback if that call succeeds. Without a token,
 * ChannelExoplayer is launched at once with the same extras. Failures and results that are not a
 * StreamingInfoVO are ignored.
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

class StreamResultCallback implements ResultCallback {
        /**
         * Package-visible so StreamPlayCallback can reach the screen and its pending id through
         * this object.
         */
        final AcOttMainPhone phone;

        StreamResultCallback(AcOttMainPhone acOttMainPhone) {
            this.phone = acOttMainPhone;
        }

        @Override
        public void onFailed(Object msg) {
        }

        @Override
        public void onSuccess(Object msg) {

            if (msg instanceof StreamingInfoVO) {

                StreamingInfoVO streamInfo = (StreamingInfoVO) msg;
                if (TextUtils.isEmpty(streamInfo.getStreamingURL())) {
                    // The cached text for key "900201" is used whenever it is not null; otherwise
                    // the string resource is shown.
                    String toastMsg = AppConfig.cachedNameMap.get("900201")!=null?AppConfig.cachedNameMap.get("900201"):phone.getString(R.string.error_stream_url);

                    Toast.makeText(phone, toastMsg, Toast.LENGTH_LONG).show();
                    return;
                }
                // a user token has to be validated before playback
                if (!TextUtils.isEmpty(streamInfo.getUserToken())) {
                    // The stream info is handed on so the second callback can build the same
                    // player extras after the token call.
                    AppConfig.dataSource.hideItemWithReason(new StreamPlayCallback(this, streamInfo), streamInfo.getUserToken());
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(phone, ChannelExoplayer.class);
                    bundle.putString("BUNDLE_ASSET_ID", phone.pendingActionId);
                    bundle.putString("BUNDLE_STREAMING_URL", streamInfo.getStreamingURL());
                    // Built as license URL plus "?KID=" plus the KID, the same as in
                    // StreamPlayCallback.
                    bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamInfo.getLicenseURL() + "?KID=" + streamInfo.getKID());
                    bundle.putString("BUNDLE_DRM_TOKEN", streamInfo.getDRMToken());
                    // In this branch the user token is empty, so the player gets an empty or null
                    // token.
                    bundle.putString("BUNDLE_USER_TOKEN", streamInfo.getUserToken());
                    // The DRM profile is chosen only when the encryption is exactly "DRM"; any
                    // other value selects "RES".
                    if (!TextUtils.isEmpty(streamInfo.getEncryption()) && "DRM".equals(streamInfo.getEncryption())){
                        bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
                    }else{
                        bundle.putString("BUNDLE_PROFILE_TYPE", "RES");
                    }
                    intent.putExtras(bundle);
                    phone.startActivity(intent);
                }
                return;
            }
        }
    }
