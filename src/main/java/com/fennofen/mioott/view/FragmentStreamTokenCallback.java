/*
 * Second step of the fragment's token path. FragmentStreamCallback creates it with the
 * StreamingInfoVO it received. On failure it shows an error toast; on success it starts
 * ChannelExoplayer with the same bundle keys that the direct path uses. The success result is not
 * read, because every value comes from the saved streaming info and the fragment's contentId.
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

class FragmentStreamTokenCallback implements ResultCallback {

    /**
     * The creating callback; through it this class reaches the fragment for context and contentId.
     */
    final FragmentStreamCallback owner;
    /**
     * Streaming info captured when the token request was made, and used unchanged on success.
     */
    final StreamingInfoVO streamingInfo;

    FragmentStreamTokenCallback(FragmentStreamCallback owner, StreamingInfoVO streamingInfo) {
        this.owner = owner;
        this.streamingInfo = streamingInfo;
    }

    @Override
    public void onFailed(Object error) {
        // Uses the "300203" text when it is non-empty, otherwise error_stream_user_token_url.
        // Unlike the "900201" lookup, an empty cached string here also falls back to the resource.
        String msg = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")) ? AppConfig.cachedNameMap.get("300203") : owner.fragment.getString(R.string.error_stream_user_token_url);
        Toast.makeText(owner.fragment.getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object result) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(owner.fragment.getActivity(), ChannelExoplayer.class);
        bundle.putString("BUNDLE_ASSET_ID", owner.fragment.contentId);
        bundle.putString("BUNDLE_STREAMING_URL", streamingInfo.getStreamingURL());
        // A null license URL or KID is concatenated as the text "null".
        bundle.putString("BUNDLE_KEY_DELIVERY_URL", streamingInfo.getLicenseURL() + "?KID=" + streamingInfo.getKID());
        bundle.putString("BUNDLE_DRM_TOKEN", streamingInfo.getDRMToken());
        bundle.putString("BUNDLE_USER_TOKEN", streamingInfo.getUserToken());
        // Only the exact, case-sensitive value "DRM" selects the DRM profile; anything else gives
        // "RES".
        if (!TextUtils.isEmpty(streamingInfo.getEncryption()) && "DRM".equals(streamingInfo.getEncryption())) {
            bundle.putString("BUNDLE_PROFILE_TYPE", "DRM");
        } else {
            bundle.putString("BUNDLE_PROFILE_TYPE", "RES");
        }
        intent.putExtras(bundle);
        owner.fragment.getActivity().startActivity(intent);
    }

}
