/*
 * Receives the result of checking an entered pin for EnterR21Activity. Failure shows the
 * activity's error text. Success hides it, sets AppConfig.isRefreshing, relaunches playback from
 * the activity's stored asset fields and then finishes the activity. Whether the series or the
 * movie player starts depends only on whether the activity's extras hold "BUNDLE_SERIES_LIST".
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alsavio.MovieExoplayer;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class EnterPinSuccessCallback implements ResultCallback {
        final EnterR21PinListener owner;

        EnterPinSuccessCallback(EnterR21PinListener listener) {
            owner = listener;
        }

        @Override
        public void onFailed(Object o) {
            // Give error in pin
            owner.activity.errorText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(Object o) {
            // INVISIBLE rather than GONE, so the error text keeps its layout space.
            owner.activity.errorText.setVisibility(View.INVISIBLE);
            AppConfig.isRefreshing = true;
            // Go back to movie / series page
            Intent intent;
            Bundle bundle;
            // Null extras fall through to the movie player.
            if (owner.activity.extras != null && owner.activity.extras.containsKey("BUNDLE_SERIES_LIST")) {
                // Launch series page (play series as series)
                intent = new Intent(owner.activity, SeriesExoplayer.class);
                // The series player gets the asset object, episode list and subtitle list together
                // in one nested Bundle under "BUNDLE_SERIES", while the remaining values go
                // directly on the Intent.
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_ASSET_OBJECT", owner.activity.movie);
                bundle.putSerializable("BUNDLE_SERIES_LIST", owner.activity.episodes);
                bundle.putSerializable("BUNDLE_SUBTITLE_LIST", owner.activity.subtitles);
                intent.putExtra("BUNDLE_SERIES", bundle);
                intent.putExtra("BUNDLE_ASSET_ID", owner.activity.assetId);
                intent.putExtra("BUNDLE_ASSET_TYPE", owner.activity.assetType);
                intent.putExtra("BUNDLE_ASSET_TITLE", owner.activity.assetTitle);
                intent.putExtra("BUNDLE_STREAMING_URL", owner.activity.streamingUrl);
                intent.putExtra("BUNDLE_DRM_TOKEN", owner.activity.drmToken);
                intent.putExtra("BUNDLE_KEY_DELIVERY_URL", owner.activity.keyDeliveryUrl);
                intent.putExtra("BUNDLE_USER_TOKEN", owner.activity.userToken);
                intent.putExtra("BUNDLE_PLAY_POS", owner.activity.playPosition);
            } else {
                // Launch movie page (play single movie/episode)

                intent = new Intent(owner.activity, MovieExoplayer.class);
                bundle = new Bundle();
                // The movie bundle carries only the subtitle list, under "BUNDLE_MOVIE", and this
                // path also passes the image URL.
                bundle.putSerializable("BUNDLE_SUBTITLE_LIST", owner.activity.subtitles);
                intent.putExtra("BUNDLE_MOVIE", bundle);
                intent.putExtra("BUNDLE_ASSET_ID", owner.activity.assetId);
                intent.putExtra("BUNDLE_ASSET_TYPE", owner.activity.assetType);
                intent.putExtra("BUNDLE_ASSET_TITLE", owner.activity.assetTitle);
                intent.putExtra("BUNDLE_STREAMING_URL", owner.activity.streamingUrl);
                intent.putExtra("BUNDLE_DRM_TOKEN", owner.activity.drmToken);
                intent.putExtra("BUNDLE_KEY_DELIVERY_URL", owner.activity.keyDeliveryUrl);
                intent.putExtra("BUNDLE_USER_TOKEN", owner.activity.userToken);
                intent.putExtra("BUNDLE_PLAY_POS", owner.activity.playPosition);
                intent.putExtra("BUNDLE_IMAGE_URL", owner.activity.imageUrl);

                intent.putExtra("BUNDLE_CHANNEL_NAME", owner.activity.channelName);
            }

            // The channel name is set after the branch so that both players receive it, and a
            // repeated putExtra with the same key replaces the earlier value.
            intent.putExtra("BUNDLE_CHANNEL_NAME", owner.activity.channelName);

            owner.activity.startActivity(intent);
            // Finishing after startActivity removes the pin screen, so going back from the player
            // does not return to it.
            owner.activity.finish();
        }
    }
