/*
 * Plays one DRM- or AES-protected channel stream in a full-screen landscape activity, and lets
 * touch gestures on the player change screen brightness and music volume. onCreate binds the
 * views, reads the stream details from the launching intent's extras, hands the player to the
 * controller overlay and starts playback. onNewIntent swaps to a new stream on the same activity.
 * Touches on the player go to a GestureHandler, whose overlay callbacks show and change the
 * brightness/volume panel. The brightness and currentVolume fields carry state between those
 * callbacks, and player events toggle the loading spinner or close the screen.
 */
package com.alsavio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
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

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.GestureHandler;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.model.DrmAndAesObject;
import com.fennofen.play.R;

import com.fennofen.mioott.util.Logger;

public class DRModeChannelExoplayer extends FragmentActivity implements ExoplayerView.OnPlayerEventListener, View.OnTouchListener, GestureHandler.OverlayListener {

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
    @Bind(R.id.dr_mode_channel_player_controller)
    DRModeChannelPlayerController drModechannelPlayerController;
    private DrmAndAesObject videoInfo;
    private String assetId;
    private String assetTitle;
    private String streamingURL;
    private String profileType;
    private String DRMToken;
    private String keyDeliveryURL;
    private String userToken;
    private AudioManager audioManager;
    /**
     * maxVolume is the 0–10 display scale for the volume gesture. currentVolume holds the level
     * between gesture callbacks, and showVolume rescales it onto that scale.
     */
    private int maxVolume, currentVolume;
    /**
     * A value of 0 means the brightness has not yet been read from system settings. showLightness
     * loads it on first use, and after that it stays within 0.1 to 1.0.
     */
    private float brightness = 0f;
    private GestureHandler gestureUtil;


    /**
     * Needs initData to have run first, because profileType is compared directly and a missing
     * profile extra fails here. Any value other than exactly "DRM" selects AES. The filled object
     * is handed to the player before initVideoView and start.
     */
    private void preparePlayer() {
        videoInfo = new DrmAndAesObject();
        Logger.log("profileType:" + profileType);
        videoInfo.setFlag(profileType.equals("DRM") ? "DRM" : "AES");
        videoInfo.setDRMToken(DRMToken);
        videoInfo.setLicenseURL(keyDeliveryURL);
        videoInfo.setUrl(streamingURL);
        videoInfo.setAssetName(assetId);
        exoPlayerView.setVideoInfo(videoInfo);
        exoPlayerView.initVideoView( true);
        exoPlayerView.start();
    }

    private void releasePlayer() {
        exoPlayerView.stopPlayback();
    }

    private void updatePlayerUI() {
        drModechannelPlayerController.startHideTimer();
    }


    /**
     * Steps window brightness by 0.1 per call and clamps it to 0.1–1.0, so the window never goes
     * fully dark. For example, 0.5 going up becomes 0.6 and the panel shows 6. lp.screenBrightness
     * overrides brightness for this window only.
     */
    @Override
    public void addLightness(boolean updown) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (updown) {
            brightness += .1f;
        } else {
            brightness -= .1f;
        }
        if (brightness < 0.1f) {
            brightness = 0.1f;
        }
        if (brightness > 1.0f) {
            brightness = 1.0f;
        }


        volumeBrightIndex.setText(String.valueOf((int) (brightness * 10)));
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    /**
     * Moves currentVolume one step while keeping it within 0 to maxVolume. At the ends the value
     * stays where it is.
     */
    @Override
    public void addVolume(boolean updown) {

        if (currentVolume <= maxVolume) {
            if (updown) {
                if (currentVolume < maxVolume) {
                    volumeBrightPic.setImageResource(R.drawable.volume_icon);
                    currentVolume += 1;
                }
            } else {
                if (currentVolume > 0) {
                    volumeBrightPic.setImageResource(R.drawable.volume_icon);
                    currentVolume -= 1;
                }
            }

        }
        // At 0 the panel shows the mute icon and text instead of a number. The level is then
        // written to the music stream without system volume UI (flags 0). For example, level 7
        // with a stream maximum of 15 gives 7 × 1.5 = 10.5, which truncates to 10.
        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightIndex.setText(String.valueOf((currentVolume)));
        }

        // Map the 0-10 scale onto the stream's own volume range
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((currentVolume) * (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1.0 / 10)), 0);
    }

    /**
     * Reads all stream details from the intent extras. With no extras, the fields keep their
     * earlier values, which are null on first launch. When no user is logged in, the asset id is
     * also saved as the last channel.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            assetId = bundle.getString("BUNDLE_ASSET_ID");
            assetTitle = bundle.getString("BUNDLE_ASSET_TITLE");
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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Order matters here. Views must be bound before any use, initData must fill assetTitle and
     * profileType before setTitle and preparePlayer, and the controller needs the player before it
     * can pause or resume it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_mode_channel_exoplayer);
        ButterKnife.bind(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        exoPlayerView.setOnPlayerEventListener(this);
        drModechannelPlayerController.setControllerPlayer(exoPlayerView);
        drModechannelPlayerController.setTitle(assetTitle);
        volumeBrightBg.setVisibility(View.GONE);
        preparePlayer();
        updatePlayerUI();
        exoPlayerView.setLongClickable(true);
        exoPlayerView.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = 10;
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        gestureUtil = new GestureHandler(this);
        gestureUtil.setGestureListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onExit(String errorMsg) {

    }

    @Override
    public void onFinished() {
        finish();
    }


    /**
     * The running stream is stopped before the fields are overwritten. Then the new extras are
     * read and playback restarts with them on this same activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        releasePlayer();
        setIntent(intent);
        initData();
        preparePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        drModechannelPlayerController.pause();
    }

    /**
     * Hides the loading spinner once the player reports it is ready. onBuffered shows the spinner
     * again while buffering.
     */
    @Override
    public void onReady() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        drModechannelPlayerController.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Lifting the finger hides the brightness/volume panel. Every event, including that one, still
     * goes to the gesture handler, and its result tells the view whether the touch was consumed.
     */
    @Override
    public boolean onTouch(View v,MotionEvent event) {
         if(event.getAction()==MotionEvent.ACTION_UP){
            volumeBrightBg.setVisibility(View.GONE);
        }
        return gestureUtil.handleTouch(event);
    }
    @Override
    public void onBuffered() {
        progressBar.setVisibility(View.VISIBLE);
    }
    /**
     * On first use, brightness is read from the system setting on a 0–255 scale. For example, 128
     * gives about 0.50, which is shown as 5. If the setting cannot be read, the panel stays
     * visible with its previous text.
     */
    @Override
    public void showLightness() {
        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.bright_icon);

        try {
            if (brightness == 0) {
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

    /**
     * Recomputes the level from the actual music stream, so changes made outside the gesture are
     * picked up. Integer division truncates: stream volume 10 of 15 gives 10 × 10 / 15 = 6.
     */
    @Override
    public void showVolume() {

        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.volume_icon);
        currentVolume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * maxVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightIndex.setText(String.valueOf((currentVolume)));
        }


    }

}
