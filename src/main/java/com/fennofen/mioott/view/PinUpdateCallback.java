/*
 * Handles the result of a parental pin update for AcParentalControl. Failure clears
 * AppConfig.isRefreshing and shows a toast, logging a failed set-pin event when
 * AppConfig.isNotificationEnabled is true. Success logs a successful event, shows a toast, sets
 * isRefreshing and relaunches playback from the activity's stored asset fields. The series player
 * is chosen when the extras hold "BUNDLE_SERIES"; otherwise the movie player starts, unless no
 * asset ID is stored, in which case the activity just closes.
 */
package com.fennofen.mioott.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alsavio.MovieExoplayer;
import com.alsavio.SeriesExoplayer;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.SettingsEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;

class PinUpdateCallback implements ResultCallback {
        final AcParentalControl parentalControl;

        PinUpdateCallback(AcParentalControl parental) {
            parentalControl = parental;
        }

        @Override
        public void onFailed(Object o) {
            AppConfig.isRefreshing = false;
            // Default text, replaced by the cached string under key "200235" when that key maps to
            // a non-null value; the same choice feeds both the analytics event and the toast.
            String message = "Invalid OTP. Please try again.";
            if (AppConfig.cachedNameMap.get("200235") != null) {
                message = AppConfig.cachedNameMap.get("200235");
            }
            if (AppConfig.isNotificationEnabled) {
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuParentalPinSet,
                        SettingsEvents.createSetPinStatusBundle(false, message));
            }
            Toast.makeText(parentalControl, AppConfig.cachedNameMap.get(
                    "200235") != null
                    ? AppConfig.cachedNameMap.get("200235")
                    : "Invalid OTP. Please try again.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onSuccess(Object o) {
            if (AppConfig.isNotificationEnabled) {
                // On success, the event is logged with an empty message string.
                ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.menuParentalPinSet,
                        SettingsEvents.createSetPinStatusBundle(true, ""));
            }

            Toast.makeText(parentalControl, "You have successfully updated your Parental Control " +
                    "PIN!",
                    Toast.LENGTH_LONG).show();
            // Set before the branch, so it stays true even on the early return when there is no
            // asset ID.
            AppConfig.isRefreshing = true;
            Intent intent;
            Bundle bundle;
            // Finish this activity and relaunch the movie / series activity
            if (parentalControl.extras != null && parentalControl.extras.containsKey("BUNDLE_SERIES")) {
                // Launch series page (play series as series)
                intent = new Intent(parentalControl, SeriesExoplayer.class);
                // The series player receives subtitles, asset object and series list in one Bundle
                // under "BUNDLE_SERIES", while the other values go directly on the Intent.
                bundle = new Bundle();
                bundle.putSerializable("BUNDLE_SUBTITLE_LIST", parentalControl.subtitleList);
                bundle.putSerializable("BUNDLE_ASSET_OBJECT", parentalControl.movieObject);
                bundle.putSerializable("BUNDLE_SERIES_LIST", parentalControl.seriesList);
                intent.putExtra("BUNDLE_SERIES", bundle);
                intent.putExtra("BUNDLE_ASSET_ID", parentalControl.assetId);
                intent.putExtra("BUNDLE_ASSET_TYPE", parentalControl.assetType);
                intent.putExtra("BUNDLE_ASSET_TITLE", parentalControl.assetTitle);
                intent.putExtra("BUNDLE_STREAMING_URL", parentalControl.streamingUrl);
                intent.putExtra("BUNDLE_DRM_TOKEN", parentalControl.drmToken);
                intent.putExtra("BUNDLE_KEY_DELIVERY_URL", parentalControl.keyDeliveryUrl);
                intent.putExtra("BUNDLE_USER_TOKEN", parentalControl.userToken);
                intent.putExtra("BUNDLE_PLAY_POS", parentalControl.playPosition);
            } else {
                // With a null or empty asset ID there is nothing to play, so the activity closes
                // without starting a player.
                if (parentalControl.assetId == null || parentalControl.assetId.isEmpty()) {
                    parentalControl.finish();
                    return;
                }
                // Launch movie page (play single movie/episode)

                intent = new Intent(parentalControl, MovieExoplayer.class);
                bundle = new Bundle();
                // The movie bundle holds only the subtitle list, under "BUNDLE_MOVIE", and this
                // path also adds the image URL.
                bundle.putSerializable("BUNDLE_SUBTITLE_LIST", parentalControl.subtitleList);
                intent.putExtra("BUNDLE_MOVIE", bundle);
                intent.putExtra("BUNDLE_ASSET_ID", parentalControl.assetId);
                intent.putExtra("BUNDLE_ASSET_TYPE", parentalControl.assetType);
                intent.putExtra("BUNDLE_ASSET_TITLE", parentalControl.assetTitle);
                intent.putExtra("BUNDLE_STREAMING_URL", parentalControl.streamingUrl);
                intent.putExtra("BUNDLE_DRM_TOKEN", parentalControl.drmToken);
                intent.putExtra("BUNDLE_KEY_DELIVERY_URL", parentalControl.keyDeliveryUrl);
                intent.putExtra("BUNDLE_USER_TOKEN", parentalControl.userToken);
                intent.putExtra("BUNDLE_PLAY_POS", parentalControl.playPosition);
                intent.putExtra("BUNDLE_IMAGE_URL", parentalControl.imageUrl);
            }

            // Added after the branch so that both players receive the channel name.
            intent.putExtra("BUNDLE_CHANNEL_NAME", parentalControl.channelName);

            // Finishing after the start removes this screen from the back stack, so leaving the
            // player does not return to it.
            parentalControl.startActivity(intent);
            parentalControl.finish();
            parentalControl.finish();
        }
    }
