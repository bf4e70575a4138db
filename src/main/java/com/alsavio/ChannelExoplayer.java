/*
 * Plays one live channel stream and lets it be replaced without leaving the screen. onCreate binds
 * the views, reads the launch extras into the stream fields and passes them to preparePlayer,
 * which packs them into a DrmAndAesObject for ExoplayerView. openChannelPlayer and onNewIntent
 * release the old stream, refill the same fields and repeat that step. Player events only toggle
 * the spinner or close the activity. Touches on the player go to GestureHandler, whose callbacks
 * share brightness and currentVolume to drive the overlay and the window and audio settings, while
 * the controller's cast listener, timer and popups follow onResume, onPause and onDestroy.
 */
package com.alsavio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.DrmAndAesObject;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.GestureHandler;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

/**
 * Full-screen landscape player for a live channel. ChannelPlayerController on top of it zaps
 * between channels (openChannelPlayer replaces the stream in place), lists them, takes a channel
 * number and hands the channel to a Cast receiver. Vertical gestures change brightness or volume.
 */
public class ChannelExoplayer extends FragmentActivity implements ExoplayerView.OnPlayerEventListener, View.OnTouchListener, GestureHandler.OverlayListener {

    @Bind(R.id.exo_playerView)
    ExoplayerView exoPlayerView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.volume_bright_pic)
    ImageView volumeBrightPic;
    @Bind(R.id.volume_bright_index)
    TextView volumeBrightIndex;
    @Bind(R.id.volume_bright_bg)
    RelativeLayout volumeBrightBg;
    @Bind(R.id.channel_player_controller)
    ChannelPlayerController channelPlayerController;
    private DrmAndAesObject videoInfo;
    /**
     * The current stream's details: initData fills them from the launch extras, openChannelPlayer
     * from a zap's StreamingInfoVO, and preparePlayer reads them all.
     */
    private String assetId;
    private String streamingURL;
    private String profileType;
    private String DRMToken;
    private String keyDeliveryURL;
    private String userToken;
    private AudioManager audioManager;
    /**
     * maxVolume is the overlay's step count (10); currentVolume is a level on that scale.
     */
    private int maxVolume, currentVolume;
    /**
     * Zero until read from the system setting, then within 0.1..1.0.
     */
    private float brightness = 0f;
    private GestureHandler gestureUtil;

    /**
     * "DRM" plays DASH with the licence; any other profile ("RES") plays HLS. The token goes in
     * the Authorization header, as for VOD.
     */
    private void preparePlayer() {
        // A fresh object on every call, so a zap never carries over the previous channel's values.
        videoInfo = new DrmAndAesObject();
        Logger.log("profileType:" + profileType);
        // Only the exact string "DRM" selects DRM; null, "RES" or any other value becomes "AES".
        videoInfo.setFlag("DRM".equals(profileType) ? "DRM" : "AES");
        videoInfo.setDRMToken(DRMToken);
        videoInfo.setLicenseURL(keyDeliveryURL);
        videoInfo.setUrl(streamingURL);
        videoInfo.setUserToken(userToken);
        videoInfo.setAssetName(assetId);
        exoPlayerView.setVideoInfo(videoInfo);
        exoPlayerView.initVideoView(false);
        exoPlayerView.start();
    }

    private void releasePlayer() {
        // Called before each new stream is prepared and when the activity is destroyed.
        exoPlayerView.stopPlayback();
    }

    /**
     * Reads the launch extras; without extras the previous values are kept. A guest's channel is
     * remembered as the last channel.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // On a first launch without extras every stream field stays null, and onCreate still
        // passes them to preparePlayer.
        if (bundle != null) {
            assetId = bundle.getString("BUNDLE_ASSET_ID");
            streamingURL = bundle.getString("BUNDLE_STREAMING_URL");
            profileType = bundle.getString("BUNDLE_PROFILE_TYPE");
            DRMToken = bundle.getString("BUNDLE_DRM_TOKEN");
            keyDeliveryURL = bundle.getString("BUNDLE_KEY_DELIVERY_URL");
            userToken = bundle.getString("BUNDLE_USER_TOKEN");
            if (!AppConfig.isUserLoggedIn()) {
                PrefManager.getInstance(this).putString2("LAST_CHANNEL_ASSETID", assetId);
            }
        }
    }

    /**
     * Switches to another channel in place: the old stream stops and the new one starts, and the
     * controller marks the channel and shows its programme title.
     */
    public void openChannelPlayer(String itemId, StreamingInfoVO info) {
        // The old stream is stopped before the fields change, so preparePlayer builds its info
        // from the new channel's values only.
        releasePlayer();
        assetId = itemId;
        streamingURL = info.getStreamingURL();
        DRMToken = info.getDRMToken();
        // Example: a licence URL L and a KID K give "L?KID=K"; getMetaData builds the same string
        // for the receiver.
        keyDeliveryURL = info.getLicenseURL() + "?KID=" + info.getKID();
        userToken = info.getUserToken();
        // Encryption "DRM" stays "DRM"; any other value, empty included, becomes "RES", which
        // preparePlayer then plays as "AES".
        profileType = "DRM".equals(info.getEncryption()) ? "DRM" : "RES";
        // The spinner stays up until onReady reports the new stream ready.
        progressBar.setVisibility(View.VISIBLE);
        preparePlayer();
        // Passes false, as onNewIntent does; only onCreate passes true.
        channelPlayerController.updateUpcomingShow(itemId, false);
    }

    /**
     * The live media the receiver loads for a channel: the channel name as title, the current
     * programme as subtitle, its logo, and the custom data CastPlayClickListener reads back to
     * play the channel locally again.
     */
    public MediaInfo getMetaData(StreamingInfoVO info, ItemVO item) {
        // The media type is MEDIA_TYPE_MOVIE even though the stream type set below is live.
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, item.getItemName());
        // getProgramTitle is asked once here and once more for the custom data.
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, CommonUtils.getProgramTitle(item.getItemId()));
        // Without an icon the metadata carries no image, while the custom data still takes the
        // icon value as it is.
        if (!TextUtils.isEmpty(item.getItemIcon())) {
            mediaMetadata.addImage(new WebImage(Uri.parse(item.getItemIcon())));
        }
        CustomData data = new CustomData();
        data.setTitle(item.getItemName());
        data.setEpisodeTitle(CommonUtils.getProgramTitle(item.getItemId()));
        data.setStreamType("Live");
        data.setContentId(item.getItemId());
        data.setAuthType("Authorization");
        data.setEncryption(info.getEncryption());
        data.setDRMToken(info.getDRMToken());
        data.setSessionToken(info.getUserToken());
        data.setLicenseUrl(info.getLicenseURL() + "?KID=" + info.getKID());
        String url = info.getStreamingURL();
        if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
            url = url.replace("http", "https");
        }
        data.setStreamingURL(url);
        data.setImgURL(item.getItemIcon());
        // The same URL is the receiver's content id and the custom data's streaming URL, so both
        // sides see one address.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("DRM".equals(info.getEncryption()) ? "application/dash+xml" : "application/x-mpegurl")
                .setMetadata(mediaMetadata)
                .setCustomData(CustomData.getCustomData(data))
                .setMediaTracks(null)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_exoplayer);
        // Every later step of onCreate uses the bound fields, so binding must stay right after
        // setContentView.
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before the controller and the player use the fields it fills.
        initData();
        exoPlayerView.setOnPlayerEventListener(this);
        channelPlayerController.setControllerPlayer(exoPlayerView);
        channelPlayerController.setInitChannel(assetId);
        // The first call builds the channel list's adapter.
        channelPlayerController.updateUpcomingShow(assetId, true);
        volumeBrightBg.setVisibility(View.GONE);
        // The stream starts only after the event listener is set, so the first stream's buffering
        // and ready events reach this activity.
        preparePlayer();
        channelPlayerController.startHideTimer();
        // A connected session takes the channel to the receiver at once.
        channelPlayerController.startToChromeCast();
        exoPlayerView.setLongClickable(true);
        exoPlayerView.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = 10;
        // Holds the raw stream volume until showVolume stores the rescaled level.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The handler reports gestures through the OverlayListener callbacks overridden below:
        // showLightness, addLightness, showVolume and addVolume.
        gestureUtil = new GestureHandler(this);
        gestureUtil.setGestureListener(this);
    }

    /**
     * A new launch while the player is open replaces the stream in place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old stream stops before any field changes.
        releasePlayer();
        // setIntent must come before initData, because initData reads getIntent(), which would
        // otherwise still return the first launch's intent.
        setIntent(intent);
        initData();
        preparePlayer();
        channelPlayerController.updateUpcomingShow(assetId, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the cast listener is registered only while the
        // activity is in the foreground.
        channelPlayerController.addChromeCastListener();
        channelPlayerController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        channelPlayerController.removeChromeCastListener();
        channelPlayerController.pause();
        // Open popups are closed whenever the activity leaves the foreground.
        channelPlayerController.hidePop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller's hide timer is ended before the player is released.
        channelPlayerController.endHideTimer();
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onBuffered() {
        // Paired with onReady: the spinner shows while buffering and hides once playback is ready.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReady() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        // The end of the stream closes the player screen.
        finish();
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onExit(String errorMsg) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Lifting the finger hides the overlay; the event still goes to the gesture handler.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            volumeBrightBg.setVisibility(View.GONE);
        }
        // The gesture handler's result decides whether the touch counts as consumed.
        return gestureUtil.handleTouch(event);
    }

    @Override
    public void addLightness(boolean up) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Example: 0.45 up gives 0.55, shown as "5"; 0.1 down gives 0.0, raised back to 0.1 and
        // shown as "1"; 0.95 up gives 1.05, capped at 1.0 and shown as "10".
        brightness = up ? brightness + 0.1f : brightness - 0.1f;
        if (brightness < 0.1f) {
            brightness = 0.1f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        volumeBrightIndex.setText(String.valueOf((int) (brightness * 10)));
        // screenBrightness overrides brightness for this window only; the system setting is left
        // unchanged.
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    @Override
    public void addVolume(boolean up) {
        // The level stays within 0..maxVolume, so repeated gestures at either end change nothing.
        if (up) {
            if (currentVolume < maxVolume) {
                currentVolume++;
            }
        } else if (currentVolume > 0) {
            currentVolume--;
        }
        // Level 0 shows the mute icon and "MUTE" instead of a number.
        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightPic.setImageResource(R.drawable.volume_icon);
            volumeBrightIndex.setText(String.valueOf(currentVolume));
        }
        // The 0..10 level mapped onto the stream's own range.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (currentVolume * (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1.0 / 10)), 0);
    }

    @Override
    public void showLightness() {
        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.bright_icon);
        // A missing setting is caught and logged, leaving the index text unchanged.
        try {
            // The system value is read only while nothing has been set, so after the first change
            // the window's own value is kept.
            if (brightness == 0) {
                // Example: a setting of 128 gives about 0.50, shown as "5"; a setting of 10 gives
                // about 0.04, raised to 0.1.
                brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
                if (brightness < 0.1f) {
                    brightness = 0.1f;
                }
                if (brightness > 1.0f) {
                    brightness = 1.0f;
                }
            }
            volumeBrightIndex.setText(String.valueOf((int) (brightness * 10)));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showVolume() {
        volumeBrightBg.setVisibility(View.VISIBLE);
        // The stream volume rescaled onto 0..10.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * maxVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: stream volume 10 of 15 gives 100 / 15 = 6 by integer division, so level 7 set
        // by addVolume reads as 6 here.
        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightPic.setImageResource(R.drawable.volume_icon);
            volumeBrightIndex.setText(String.valueOf(currentVolume));
        }
    }
}
