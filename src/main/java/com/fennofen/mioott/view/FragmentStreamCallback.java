/*
 * Handles the streaming-info response for NotificationDetailFragment and decides how playback
 * starts. A missing streaming URL shows a toast. A user token routes the call through
 * AppConfig.dataSource.hideItemWithReason, and FragmentStreamTokenCallback launches the player on
 * success. Otherwise ChannelExoplayer starts immediately, with the fragment's contentId as the
 * asset id.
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

class FragmentStreamCallback implements ResultCallback {

    /**
     * The fragment supplies contentId and the host activity. FragmentStreamTokenCallback reaches
     * it through this field.
     */
    final NotificationDetailFragment fragment;

    FragmentStreamCallback(NotificationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object error) {

    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are ignored.
        if (result instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfo = (StreamingInfoVO) result;
            if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                // Uses the cached "900201" text when the map has that key; otherwise it uses the
                // error_stream_url resource.
                Toast.makeText(fragment.getActivity(), AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201") : fragment.getActivity().getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
            } else if (!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                // This call hands the saved StreamingInfoVO to the next callback, so the player
                // starts later with the same values.
                AppConfig.dataSource.hideItemWithReason(new FragmentStreamTokenCallback(this, streamingInfo), streamingInfo.getUserToken());
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(fragment.getActivity(), ChannelExoplayer.class);
                bundle.putString("BUNDLE_ASSET_ID", fragment.contentId);
                bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
                // A null license URL or KID becomes the text "null", for example "null?KID=null".
                bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
                bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
                bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
                // Only an exact, case-sensitive "DRM" gives the DRM profile; every other value,
                // including null, gives "RES".
                if (!TextUtils.isEmpty(streamingInfo.getEncryption()) && "DRM".equals(streamingInfo.getEncryption())) {
                    bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
                } else {
                    bundle.putString("BUNDLE_PROFILE_TYPE", "RES");
                }
                intent.putExtras(bundle);
                // Requires the fragment to still be attached, because getActivity() returns null
                // after detach.
                fragment.getActivity().startActivity(intent);
            }
        }
    }

}
