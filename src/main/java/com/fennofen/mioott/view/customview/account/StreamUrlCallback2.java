/*
 * Plays a series episode once its streaming info arrives. A StreamingInfoVO with a URL starts
 * MovieExoplayer, passing the URL, DRM token and key delivery URL as extras. An empty URL shows a
 * long toast instead. The activity is reached through the WatchSeriesClickListener's
 * KidsDetailView owner. Any other result type, and onFailed, do nothing.
 */
package com.fennofen.mioott.view.customview.account;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavio.MovieExoplayer;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.play.R;

class StreamUrlCallback2 implements ResultCallback {

    final WatchSeriesClickListener owner;

    StreamUrlCallback2(WatchSeriesClickListener owner){
        this.owner = owner;
    }


    @Override
    public void onSuccess(Object result) {

        if(result instanceof StreamingInfoVO) {
            StreamingInfoVO streamingInfoVO = (StreamingInfoVO) result;
            String strUrl = streamingInfoVO.getStreamingURL();

            if (TextUtils.isEmpty(strUrl)) {
                // The toast text comes from the cached name map under key "900201" when that entry
                // exists, and from the error_stream_url string resource otherwise.
                Toast.makeText(owner.owner.activity, AppConfig.cachedNameMap.get("900201") != null ?  (String) AppConfig.cachedNameMap.get("900201") : owner.owner.activity.getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
                return;
            }

            Intent intentMoviePlayer = new Intent(owner.owner.activity, MovieExoplayer.class);
            intentMoviePlayer.putExtra("BUNDLE_STREAMING_URL", streamingInfoVO.getStreamingURL());
            intentMoviePlayer.putExtra("BUNDLE_DRM_TOKEN", streamingInfoVO.getDRMToken());
            // The key delivery URL is the license URL followed by "?KID=" and the KID; string
            // concatenation turns a null part into "null".
            intentMoviePlayer.putExtra("BUNDLE_KEY_DELIVERY_URL", streamingInfoVO.getLicenseURL() + "?KID=" + streamingInfoVO.getKID());
            owner.owner.activity.startActivity(intentMoviePlayer);
        }

    }

    @Override
    public void onFailed(Object obj) {

    }
}
