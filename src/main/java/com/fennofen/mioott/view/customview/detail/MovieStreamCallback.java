/*
 * Handles the streaming-info result of an episode play request. When the result is a
 * StreamingInfoVO with a non-empty URL, it starts MovieExoplayer with the stream URL, the DRM
 * token and a key delivery URL. An empty URL only shows an error toast, results of any other type
 * are ignored, and onFailed does nothing.
 */
package com.fennofen.mioott.view.customview.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.MovieExoplayer;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class MovieStreamCallback implements ResultCallback {
    final EpisodePlayClickListener owner;

    MovieStreamCallback(EpisodePlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof StreamingInfoVO) {
            StreamingInfoVO infoVO = (StreamingInfoVO) result;
            if (TextUtils.isEmpty(infoVO.getStreamingURL())) {
                // The toast text is the string cached in cachedNameMap under that key when one
                // exists, and the app's error_stream_url resource otherwise.
                Toast.makeText(owner.detailView.activity,
                        AppConfig.cachedNameMap.get(
                                "900201") != null ?
                                (String) AppConfig.cachedNameMap.get(
                                        "900201") :
                                owner.detailView.activity.getString(
                                        R.string.error_stream_url),
                        Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(owner.detailView.activity, MovieExoplayer.class);
            intent.putExtra("BUNDLE_STREAMING_URL",
                    infoVO.getStreamingURL());
            intent.putExtra("BUNDLE_DRM_TOKEN",
                    infoVO.getDRMToken());
            // The key delivery URL is the license URL followed by "?KID=" and the key id, so a
            // license URL L and a key id K give "L?KID=K".
            intent.putExtra("BUNDLE_KEY_DELIVERY_URL", infoVO.getLicenseURL() + "?KID=" + infoVO.getKID());

            owner.detailView.activity.startActivity(intent);
        }
    }

    @Override
    public void onFailed(Object result) {

    }
}
