/*
 * Handles the streaming-info response for NotificationDetailActivity and decides how playback
 * starts. A result with no streaming URL shows a toast. A result that carries a user token is
 * passed, with that token, to AppConfig.dataSource.hideItemWithReason, and StreamUserTokenCallback
 * builds the player intent afterwards. Any other result starts ChannelExoplayer at once. The
 * activity's contentId should be set before this runs, because it becomes the asset id.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.ChannelExoplayer;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class ActivityStreamCallback implements ResultCallback {

    /**
     * This activity supplies contentId and serves as the context for toasts and startActivity;
     * StreamUserTokenCallback also reaches it through this field.
     */
    final NotificationDetailActivity activity;

    ActivityStreamCallback(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(Object error) {

    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are ignored without feedback.
        if (result instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) result;
            if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                // Prefers the text cached under key "900201" and falls back to the bundled
                // error_stream_url string only when the map has no entry for that key.
                Toast.makeText(activity, AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201") : activity.getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
            } else if (!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                // No player launch happens on this path. StreamUserTokenCallback does it later,
                // filling in the same bundle keys as the branch below.
                AppConfig.dataSource.hideItemWithReason(new StreamUserTokenCallback(this, streamingInfo), streamingInfo.getUserToken());
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(activity, ChannelExoplayer.class);
                bundle.putString("BUNDLE_ASSET_ID", activity.contentId);
                bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
                // This is plain string concatenation, so a null license URL or KID is written as
                // the text "null", for example "null?KID=null".
                bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
                bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
                bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
                // Only an exact, case-sensitive "DRM" selects the DRM profile; "drm", null, empty
                // or any other value gives "RES".
                if (!TextUtils.isEmpty(streamingInfo.getEncryption()) && "DRM".equals(streamingInfo.getEncryption())) {
                    bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
                } else {
                    bundle.putString("BUNDLE_PROFILE_TYPE", "RES");
                }
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
