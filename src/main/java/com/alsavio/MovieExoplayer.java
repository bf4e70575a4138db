/*
 * Plays one movie asset full-screen in landscape through ExoplayerView, and hands playback over to
 * a Cast receiver when a Cast session is connected. onCreate reads the launch extras in initData
 * and starts local playback in preparePlayer at the saved position. The session listener then
 * swaps between the local player and the cast page, which SeekTimerTask refreshes once a second
 * through the main-thread handler. While the screen is resumed and a user token is present, daemon
 * timers check the session and store the play position. Touch gestures on the video adjust volume
 * and window brightness.
 */
package com.alsavio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.DrmAndAesObject;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.GestureHandler;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.util.TrackUtil;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.customview.LanguagePopup;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MovieExoplayer extends FragmentActivity implements ExoplayerView.OnPlayerEventListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener, GestureHandler.OverlayListener {

    private String TAG = MovieExoplayer.class.getSimpleName();
    private AQuery mAuery;

    @Bind(R.id.exo_playerView)
    ExoplayerView exoPlayerView;

    @Bind(R.id.player_controller)
    PlayerController playerController;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_header)
    TypefaceTextView tvHeader;

    @Bind(R.id.bt_media_route)
    MediaRouteButton btMediaRoute;

    @Bind(R.id.iv_svod_lan)
    ImageView lanBtn;

    @Bind(R.id.iv_video_quality)
    ImageView videoQualityBtn;

    //    VideoControl
    @Bind(R.id.rl_chromecast)
    RelativeLayout rlChromecast;

    @Bind(R.id.iv_poster)
    ImageView ivPoster;

    @Bind(R.id.tv_connect_to)
    TypefaceTextView tvConnectTo;

    @Bind(R.id.pause_cast)
    ImageButton pause;

    @Bind(R.id.rewind_cast)
    ImageButton rewind;

    @Bind(R.id.fastforward_cast)
    ImageButton fastForward;

    @Bind(R.id.seek_bar_controller_cast)
    SeekBar seekBarController;

    @Bind(R.id.tv_current_time_cast)
    TypefaceTextView tvCurrentTime;

    @Bind(R.id.tv_total_time_cast)
    TypefaceTextView tvTotalTime;

    @Bind(R.id.rl_chrome_cast_page)
    RelativeLayout rlChromeCastPage;

    @Bind(R.id.volume_bright_pic)
    ImageView volumeBrightPic;

    @Bind(R.id.volume_bright_index)
    TextView volumeBrightIndex;

    @Bind(R.id.volume_bright_bg)
    RelativeLayout volumeBrightBg;

    @Bind(R.id.layoutRemoteButtons)
    LinearLayout layoutRemoteButtonContainer;

    /**
     * Holds the playback description that preparePlayer rebuilds from the launch extras and hands
     * to the player view.
     */
    private DrmAndAesObject videoInfo;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private MediaInfo mSelectedMedia;

    private String streamingURL;
    private String DRMToken;
    private String keyDeliveryURL;
    private String assetId;
    private String assetTitle;
    private String assetType;
    private String imageUrl;
    private String userToken;
    private String channelName;
    private String playPos;

    /**
     * Stream length in milliseconds as last reported by the receiver. The handler refreshes it,
     * and the seek bar callbacks read it to turn percentages into positions.
     */
    private long streamDuration;
    private Timer seekTimer;
    private TimerTask seekTimerTask;
    private Timer checkUserSessionTimer;
    private TimerTask checkUserSessionTask;
    private Timer storePlayPositionTimer;
    private TimerTask storePlayPositionTask;
    private StreamingInfoVO chromeCaststreamingInfoVO;

    private boolean isDownload;

    /**
     * Receiver position in milliseconds, captured in onSessionEnding while the remote client still
     * exists. onApplicationDisconnected uses it so local playback resumes where casting stopped.
     */
    private long afterCastPosition;
    /**
     * Volume on this screen's own 0..maxVolume scale, not in audio-stream units. addVolume
     * converts it when it writes to the stream.
     */
    private int currentVolume;
    private int maxVolume;
    private AudioManager audioManager;
    /**
     * Start position in milliseconds. initData sets it from the extras or from offline storage,
     * and releasePlayer overwrites it with the player's current position.
     */
    private int playerPosition = 0;
    /**
     * A value of 0 means brightness has not been read yet. Once set, it stays between 0.1 and 1
     * and is written as the window's screenBrightness.
     */
    private float brightness = 0;
    private LanguagePopup lanPopUp;
    private GestureHandler gestureUtil;
    /**
     * The pending auto-hide task for the remote buttons. It is kept so the task can be removed
     * before a new one is posted or when the screen pauses.
     */
    private Runnable runnableHideRemoteButton;
    private Handler handlerHideRemoteButton = new Handler();
    private ArrayList<LanguageVO> subtitleList;
    private IntroductoryOverlay mIntroductoryOverlay;
    /**
     * The only message code the handler acts on. SeekTimerTask posts it as the literal 1.
     */
    private static final int MSG_UPDATE_UI = 1;
    /**
     * Refreshes the cast seek bar and time labels from the remote media client.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_UI:
                    // This dereferences mCastSession, so it relies on the timer only being started
                    // while a session is set.
                    if (mCastSession.getRemoteMediaClient() != null) {
                        long currentPosition = mCastSession.getRemoteMediaClient().getApproximateStreamPosition();
                        streamDuration = mCastSession.getRemoteMediaClient().getStreamDuration();
                        // Updates are skipped until the receiver reports a positive position and
                        // duration, so the labels keep their last values during loading.
                        if (currentPosition > 0 && streamDuration > 0) {
                            // The progress is a percentage: position 150000 ms of a 600000 ms
                            // stream gives 150000 / (600000 / 100) = 150000 / 6000 = 25.
                            seekBarController.setProgress((int) (currentPosition / (streamDuration / 100)));
                            // formatElapsedTime expects seconds, so the milliseconds are divided
                            // by 1000; 150000 ms becomes "02:30".
                            String cur = DateUtils.formatElapsedTime(currentPosition / 1000);
                            tvCurrentTime.setText(cur);
                            String dur = DateUtils.formatElapsedTime(streamDuration / 1000);
                            tvTotalTime.setText(dur);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);

        }
    };

    @OnClick({R.id.iv_back, R.id.iv_video_quality, R.id.pause_cast, R.id.rewind_cast, R.id.iv_svod_lan,
            R.id.layoutRemoteButtons, R.id.fastforward_cast})
    public void onViewClicked(View view) {
        // Each of the ids listed in @OnClick has a branch here; any other id falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_video_quality:
                playerController.changeVideoQuality(view);
                break;
            case R.id.iv_svod_lan:
                // The same button both opens and closes the popup. A fresh popup is built on each
                // open so it lists the player's current subtitle and audio tracks.
                if (lanPopUp != null && lanPopUp.isShowing()) {
                    lanPopUp.dismiss();
                } else {
                    lanPopUp = new LanguagePopup(this, view, exoPlayerView, exoPlayerView.getSubtitleTracks(), exoPlayerView.getAudioTracks(), 100, 50);
                    // The controller is given the popup, presumably so its own UI logic can deal
                    // with the open popup.
                    playerController.setLanPopup(lanPopUp);
                    lanPopUp.show();

                }
                break;
            case R.id.layoutRemoteButtons:
                handleDisplayRemoteButton();
                break;
            case R.id.pause_cast:
                RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    // The icon shows the action the next tap will take: while the receiver is
                    // playing, the button is switched to the play icon and playback is paused.
                    if (remoteMediaClient.isPlaying()) {
                        pause.setImageResource(R.drawable.icon_play2);
                        remoteMediaClient.pause();
                    } else {
                        pause.setImageResource(R.drawable.icon_pause2);
                        remoteMediaClient.play();
                    }
                }
                break;
            case R.id.rewind_cast:
                rewindCast();
                break;
            case R.id.fastforward_cast:
                fastforwardCast();
                break;
        }
    }

    /**
     * Toggles the remote buttons. Showing them arms the auto-hide timer, and hiding them by hand
     * cancels any pending hide so it cannot fire later.
     */
    private void handleDisplayRemoteButton() {
        //show/hide the button here after being clicked
        if (isRemotButtonsVisible()) {
            showRemoteButtons(false);
            removeTimerHideRemoteButton();
        } else {
            showRemoteButtons(true);
            setTimerHideRemoteButton();
        }
    }

    /**
     * Any earlier pending hide is removed first, so at most one hide task is queued at a time and
     * the 10-second delay restarts from each show.
     */
    private void setTimerHideRemoteButton() {
        //remove the remote button timer
        removeTimerHideRemoteButton();
        runnableHideRemoteButton = new Runnable() {
            @Override
            public void run() {
                //hide the remote button after delay for 10 seconds
                showRemoteButtons(false);
            }
        };
        // The runnable goes on a Handler created with the activity, so showRemoteButtons(false)
        // runs about 10000 ms later on that handler's thread.
        handlerHideRemoteButton.postDelayed(runnableHideRemoteButton, 10000);
    }

    private void removeTimerHideRemoteButton() {
        if (runnableHideRemoteButton != null) {
            handlerHideRemoteButton.removeCallbacks(runnableHideRemoteButton);
        }
    }

    /**
     * runOnUiThread runs the block at once when it is already on the main thread, and otherwise
     * posts it, so callers on any thread can use this method.
     */
    private void showRemoteButtons(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int visibility;
                if (isShow) {
                    // The translucent background appears only while the buttons are shown. When
                    // they are hidden, the container becomes transparent but stays visible to
                    // catch the next tap.
                    layoutRemoteButtonContainer.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                    visibility = View.VISIBLE;
                } else {
                    layoutRemoteButtonContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
                    visibility = View.GONE;
                }
                pause.setVisibility(visibility);
                rewind.setVisibility(visibility);
                fastForward.setVisibility(visibility);
            }
        });
    }

    /**
     * Returns true if any one of the three buttons is visible. showRemoteButtons always changes
     * all three together.
     */
    public boolean isRemotButtonsVisible() {
        return pause.getVisibility() == View.VISIBLE
                || fastForward.getVisibility() == View.VISIBLE
                || rewind.getVisibility() == View.VISIBLE;
    }

    /**
     * This skips 15 s forward but never past the end. At 590000 ms of a 600000 ms stream,
     * min(605000, 600000) seeks to 600000.
     */
    private void fastforwardCast() {
        int fwd_duration = 15 * 1000;
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient != null)
            remoteMediaClient.seek(Math.min((int) remoteMediaClient.getApproximateStreamPosition() + fwd_duration, remoteMediaClient.getStreamDuration()));
    }

    /**
     * This skips 15 s back but never below zero. At 9000 ms, max(9000 - 15000, 0) seeks to 0.
     */
    private void rewindCast() {
        int rwd_duration = 15 * 1000;
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient != null)
            remoteMediaClient.seek(Math.max((int) remoteMediaClient.getApproximateStreamPosition() - rwd_duration, 0));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_movie_exoplayer);
        // Binding must come before anything below touches the view fields, because they are null
        // until then.
        ButterKnife.bind(this);
        mAuery = new AQuery(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The listener object is created here, but it only receives events once onResume registers
        // it with the session manager.
        setupCastListener();
        // When Cast is unavailable, mCastContext stays null and mCastSession stays null, so every
        // later cast branch is skipped.
        if (isGPSAvailable()) {
            mCastContext = CastContext.getSharedInstance(this);
        }
        if (mCastContext != null) {
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                showCastIntroOverlay();
            }
        }
        CastButtonFactory.setUpMediaRouteButton(this, btMediaRoute);
        // initData has to run before preparePlayer and before the isDownload check below, because
        // both read the fields it fills.
        initData();
        exoPlayerView.setOnPlayerEventListener(this);
        playerController.setControllerPlayer(exoPlayerView);
        playerController.showController();
        playerController.setChromeCastLayout(rlChromecast);
        preparePlayer();
        // When a session was already connected as the screen opened, no session callback will
        // arrive for it, so the cast page is shown here directly; downloads stay local.
        if (mCastSession != null && mCastSession.isConnected() && !isDownload) {
            showRemoteController();
        }
        // set listener on the video player view to use gestures for volume, brightness and other controls
        exoPlayerView.setLongClickable(true);
        exoPlayerView.setOnTouchListener(this);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // 10 is the step scale for gesture volume, separate from the audio stream's own maximum.
        maxVolume = 10;
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        gestureUtil = new GestureHandler(this);
        gestureUtil.setGestureListener(this);
    }


    /**
     * Removes any overlay still showing, then builds a new one only when the route button is
     * visible. initData hides that button for downloads, for streams that are not on a playback
     * domain, and when Cast is unavailable.
     */
    private void showCastIntroOverlay() {
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if ((btMediaRoute != null) &&
                (btMediaRoute.getVisibility() == View.VISIBLE)) {
            // Posting defers building the overlay until after the current message, when the button
            // has been laid out and can be highlighted.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(
                            MovieExoplayer.this, btMediaRoute)
                            .setTitleText(getString(R.string.google_cast_intro))
                            .setOverlayColor(R.color.red)
                            .setSingleTime()
                            .setOnOverlayDismissedListener(
                                    new IntroductoryOverlay.OnOverlayDismissedListener() {
                                        @Override
                                        public void onOverlayDismissed() {
                                            // Clearing the field after dismissal keeps the next
                                            // call from removing an overlay that is already gone.
                                            mIntroductoryOverlay = null;
                                        }
                                    })
                            .build();
                    mIntroductoryOverlay.show();
                }
            });
        }
    }


    /**
     * Builds the DRM playback description from the launch fields and starts the player at
     * playerPosition. Callers rely on initData having run first.
     */
    private void preparePlayer() {
        playerController.hidePop();
        videoInfo = new DrmAndAesObject();
        videoInfo.setFlag("DRM");
        videoInfo.setDRMToken(DRMToken);
        videoInfo.setLicenseURL(keyDeliveryURL);
        videoInfo.setUrl(streamingURL);
        videoInfo.setKeyID(assetId);
        videoInfo.setSubtileList(subtitleList);
        videoInfo.setAssetName(assetTitle);
        videoInfo.setVod(true);
        exoPlayerView.setVideoInfo(videoInfo);
        // A downloaded asset cannot be cast, so while a session is connected or connecting, a
        // dialog is shown and local playback waits for its button.
        if (isDownload && mCastSession != null && (mCastSession.isConnected() || mCastSession.isConnecting())) {
            AlertDialog alertDialog = new AlertDialog.Builder(MovieExoplayer.this)
                    .setMessage("Ooops. Downloaded videos cannot be cast.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            exoPlayerView.initVideoView(false);
                            exoPlayerView.seekTo(playerPosition);
                            exoPlayerView.start();
                        }
                    })
                    .create();
            // The dialog can be closed only through OK, which guarantees that playback starts
            // through its click handler.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            exoPlayerView.initVideoView(false);
            exoPlayerView.seekTo(playerPosition);
            exoPlayerView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This records the current position and stops playback, then stops the controller's hide
        // timer.
        releasePlayer();
        playerController.endHideTimer();
        timber.log.Timber.d("onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the player is released and the intent is replaced; the extras are not read again
        // here.
        releasePlayer();
        setIntent(intent);
    }

    @Override
    public void onBuffered() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReady() {
        progressBar.setVisibility(View.GONE);
        // The hide timer and the language button belong to the local player, so they are set up
        // only when no session is connected.
        if (!(mCastSession != null && mCastSession.isConnected())) {
            playerController.startHideTimer();
            setUpLanBtn();
        }
    }

    @Override
    public void onFinished() {

        playerController.endHideTimer();
        // On completion, position 1 is stored together with the full duration in seconds, and the
        // screen closes.
        storePlayPosition(1, exoPlayerView.getDuration() / 1000, assetId, assetType);
        finish();
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onExit(String message) {

    }

    @Override
    public void onBackPressed() {
        // Player positions are in milliseconds, and storePlayPosition takes seconds. For example,
        // 125400 ms is stored as 125.
        storePlayPosition(exoPlayerView.getCurrentPosition() / 1000, exoPlayerView.getDuration() / 1000, assetId, assetType);
        finish();
    }

    private void releasePlayer() {
        if (exoPlayerView != null) {
            // This saves the position before stopping, so that a later preparePlayer can resume
            // from it.
            playerPosition = exoPlayerView.getCurrentPosition();
            exoPlayerView.stopPlayback();
        }
    }

    private void setUpLanBtn() {
        // The language button is shown only when TrackUtil reports subtitle or audio tracks to
        // choose from.
        if (TrackUtil.hasSubtitleOrAudio(exoPlayerView.getSubtitleTracks(), exoPlayerView.getAudioTracks())) {
            lanBtn.setVisibility(View.VISIBLE);
        } else {
            lanBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops both the daemon timers and the cast polling timer. onResume recreates only
        // the daemon timers; the polling timer comes back through startTimer.
        playerController.pause();
        stopTimerTask();
        stopTimer();
        if (mCastContext != null) {
            // This pairs with the add in onResume, so session callbacks arrive only while the
            // screen is resumed.
            mCastContext.getSessionManager()
                    .removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        // remove the pending hide of the remote buttons
        removeTimerHideRemoteButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timers are re-created on each resume, because onPause cancelled and cleared them.
        allocateTimerTask();
        if (mCastContext != null) {
            mCastContext.getSessionManager().addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }
        timber.log.Timber.d("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();

        timber.log.Timber.d("onStop");
    }

    private void allocateTimerTask() {
        // Without a user token, no session check or periodic position save runs.
        if (!TextUtils.isEmpty(userToken)) {
            // Tasks are created only when they are null; stopTimerTask nulls them after
            // cancelling, because a cancelled TimerTask cannot be scheduled again.
            if (checkUserSessionTask == null) {
                checkUserSessionTask = new TimerTask() {
                    @Override
                    public void run() {
                        checkUserSession();
                    }
                };
            }
            if (storePlayPositionTask == null) {
                storePlayPositionTask = new TimerTask() {
                    @Override
                    public void run() {
                        storePlayPosition(exoPlayerView.getCurrentPosition() / 1000, exoPlayerView.getDuration() / 1000, assetId, assetType);
                    }
                };
            }

            if (checkUserSessionTimer == null) {
                // Passing true creates a daemon Timer thread. The first session check runs after
                // 60 s and then every 60 s.
                checkUserSessionTimer = new Timer(true);
                checkUserSessionTimer.schedule(checkUserSessionTask, 60 * 1000, 60 * 1000);
            }
            if (storePlayPositionTimer == null) {
                storePlayPositionTimer = new Timer(true);
                // The position is stored on the timer thread after 5 minutes and then every 5
                // minutes (300000 ms).
                storePlayPositionTimer.schedule(storePlayPositionTask, 60 * 5 * 1000, 60 * 5 * 1000);
            }
        }
    }

    /**
     * Each timer is cancelled and nulled together with its task, so allocateTimerTask builds fresh
     * ones on the next resume.
     */
    private void stopTimerTask() {
        if (checkUserSessionTimer != null) {
            checkUserSessionTimer.cancel();
            checkUserSessionTimer = null;
            checkUserSessionTask = null;
        }
        if (storePlayPositionTimer != null) {
            storePlayPositionTimer.cancel();
            storePlayPositionTimer = null;
            storePlayPositionTask = null;
        }
    }

    private void checkUserSession() {
        // A success needs no action. A failure is treated as an expired session and ends playback
        // through the popup.
        AppConfig.dataSource.hideItemWithReason(new ResultCallback() {
            @Override
            public void onSuccess(Object limitVO) {
                //valid session

            }

            @Override
            public void onFailed(Object errorVO) {
                //expired session
                launchOnSessionFailPopup();
            }
        }, userToken);
    }

    private void launchOnSessionFailPopup() {
        // The player is stopped before the dialog, so playback halts even when the context is no
        // longer alive and no dialog can be shown.
        releasePlayer();
        if (CommonUtils.isContextAlive(this)) {
            // Text cached under that key is used when present and non-empty; otherwise a string
            // resource is the fallback.
            String message = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")) ? AppConfig.cachedNameMap.get("300203")
                    : getString(R.string.error_stream_user_token_url);
            final ActionDialog dialog = new ActionDialog(this, false, message, getString(R.string.ok));
            dialog.show();
            dialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Position and duration are in seconds. With a user token, they are sent through the data
     * source; otherwise they are kept locally only for streams served from the loopback address.
     */
    private void storePlayPosition(long position, long duration, String assetId, String assetType) {
        if (!TextUtils.isEmpty(userToken)) {
            AppConfig.dataSource.updateMessageExtended(this, new ResultCallback() {
                @Override
                public void onSuccess(Object scv) {
                    timber.log.Timber.d("onSuccess");
                }

                @Override
                public void onFailed(Object errorVO) {

                }
            }, assetId, assetType, String.valueOf(position), String.valueOf(duration));
        } else if (streamingURL.contains("127.0.0.1")) {
            // The key is per asset, "offline_pos_" plus assetId, and initData reads it back for
            // the same asset.
            PrefManager.getInstance(this).putString2("offline_pos_" + assetId, String.valueOf(position));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // When the cast seek bar reaches 100, which includes the handler setting it there, the
        // position is stored and the screen closes.
        if (progress == 100) {
            onBackPressed();
        }
        if (fromUser) {
            // The progress is a percentage and streamDuration is in milliseconds, so dividing by
            // 100 * 1000 gives seconds. For example, 40 * 600000 / 100000 = 240, shown as "04:00".
            long position = progress * streamDuration / 100000;
            String cur = DateUtils.formatElapsedTime(position);
            tvCurrentTime.setText(cur);
        }
    }

    /**
     * Polling stops while the user drags, so the once-a-second refresh does not move the thumb
     * under their finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //pause timer after touching seekbar power point
        stopTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Without a session or remote client there is nothing to seek, and polling stays stopped.
        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null) {
            return;
        }
        updateVideoScrubber(seekBar);
    }

    /**
     * Converts the thumb's percentage to milliseconds and seeks the receiver; 40 of a 600000 ms
     * stream gives 40 * 600000 / 100 = 240000. Polling restarts afterwards.
     */
    private void updateVideoScrubber(SeekBar seekBar) {
        //play timer here after touching seekbar power point
        long mediaPos = seekBar.getProgress() * streamDuration / 100;
        MediaSeekOptions builder = new MediaSeekOptions.Builder().setPosition(mediaPos).setResumeState(0).build();
        mCastSession.getRemoteMediaClient().seek(builder);
        timber.log.Timber.d("progress:" + seekBar.getProgress());
        startTimer();
    }


    private void setupCastListener() {
        // Every start, resume, end and failure callback funnels into onApplicationConnected or
        // onApplicationDisconnected. The failure and suspension callbacks also log an analytics
        // event when AppConfig.isNotificationEnabled is set.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                timber.log.Timber.d("onSessionEnded");
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                timber.log.Timber.d("onSessionResumed");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                timber.log.Timber.d("onSessionResumeFailed");
                onApplicationDisconnected();
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents
                            .createAssetErrorBundle(channelName, assetTitle, "onSessionResumeFailed"));
                }
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                timber.log.Timber.d("onSessionStarted");
                onApplicationConnected(session);

            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                timber.log.Timber.d("onSessionStartFailed");
                onApplicationDisconnected();
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents
                            .createAssetErrorBundle(channelName, assetTitle, "onSessionStartFailed"));
                }
            }

            @Override
            public void onSessionStarting(CastSession session) {
                timber.log.Timber.d("onSessionStarting");
            }

            @Override
            public void onSessionEnding(CastSession session) {
                // This runs before the session ends, while the remote client can still report its
                // position. When there is no client, 0 is kept, and local playback will restart
                // from the beginning.
                if (mCastSession != null) {
                    RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                    if (remoteMediaClient != null) {
                        afterCastPosition = remoteMediaClient.getApproximateStreamPosition();
                    } else {
                        afterCastPosition = 0;
                    }
                }
                timber.log.Timber.d("onSessionEnding");
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                timber.log.Timber.d("onSessionResuming");
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                Toast.makeText(MovieExoplayer.this, R.string.connection_temp_lost, Toast.LENGTH_LONG).show();
                timber.log.Timber.d("onSessionSuspended");
                if (AppConfig.isNotificationEnabled) {
                    String errorMessage = getResources().getString(R.string.connection_temp_lost);
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents
                            .createAssetErrorBundle(channelName, assetTitle, errorMessage));
                }
            }

            // Downloaded assets ignore session events, so they keep playing locally.
            private void onApplicationConnected(CastSession castSession) {
                timber.log.Timber.d("onApplicationConnected:");
                if (isDownload) return;
                mCastSession = castSession;
                showRemoteController();
            }

            // The local player is restored only if a session had been set. Polling and the pending
            // auto-hide are cancelled because the cast page is being hidden.
            private void onApplicationDisconnected() {
                if (isDownload) return;
                if (mCastSession != null) {
                    hideRemoteController(afterCastPosition);
                    stopTimer();
                    // remove the pending hide of the remote buttons
                    removeTimerHideRemoteButton();
                }
            }
        };
    }

    /**
     * Reverses showRemoteController: the cast page is hidden and the local player and its buttons
     * are shown again. Playback resumes at the given position in milliseconds.
     */
    public void hideRemoteController(long position) {
        rlChromeCastPage.setVisibility(View.INVISIBLE);
        exoPlayerView.setVisibility(View.VISIBLE);
        playerController.setVisibility(View.VISIBLE);
        showVideoQualityButton(true);
        setUpLanBtn();
        // The long value is cast to int for seekTo. Millisecond positions stay within int range up
        // to about 24 days.
        exoPlayerView.seekTo((int) position);
        playerController.resume();
    }

    /**
     * Switches the screen to the cast page and pauses local playback. If the receiver is already
     * playing this asset, only polling starts; otherwise the asset is loaded on the receiver after
     * an entitlement check.
     */
    public void showRemoteController() {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents
                    .createAssetErrorBundle(channelName, assetTitle, ""));
        }
        // The listener is set on each switch, so the seek bar's callbacks are active whenever the
        // cast page is visible.
        seekBarController.setOnSeekBarChangeListener(this);
        if (sameContentOnCasting()) {
            startTimer();
        } else {
            callCheckAssetEntitlement(this, assetId, assetType, false);
        }
        // The local player is paused rather than released, so its current position is still
        // available to loadMetaData for the receiver's start point.
        playerController.pause();
        exoPlayerView.setVisibility(View.INVISIBLE);
        playerController.setVisibility(View.INVISIBLE);
        rlChromeCastPage.setVisibility(View.VISIBLE);
        playerController.endHideTimer();
        playerController.showChromeCastLayout();
        showVideoQualityButton(false);
        lanBtn.setVisibility(View.GONE);
        if (lanPopUp != null && lanPopUp.isShowing()) {
            lanPopUp.dismiss();
        }
        // The status text is a fixed literal and is not a string resource.
        tvConnectTo.setText("Connected to Chromecast");
    }

    private void showVideoQualityButton(boolean shouldShown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shouldShown)
                    videoQualityBtn.setVisibility(View.VISIBLE);
                else
                    videoQualityBtn.setVisibility(View.GONE);
            }
        });

    }

    /**
     * This is true only when the whole chain of session, remote client, media info and custom data
     * is non-null, so callers can read the custom data without further checks.
     */
    private boolean isSessionMediaDataAvailable(CastSession castSession) {
        return castSession != null && castSession.getRemoteMediaClient() != null &&
                castSession.getRemoteMediaClient().getMediaInfo() != null &&
                castSession.getRemoteMediaClient().getMediaInfo().getCustomData() != null;
    }

    /**
     * The receiver is considered to be playing this asset when its custom data holds a content id
     * equal to assetId, ignoring case. A missing or empty id counts as different content.
     */
    private Boolean sameContentOnCasting() {
        if (!isSessionMediaDataAvailable(mCastSession)) {
            return false;
        }
        JSONObject customData = mCastSession.getRemoteMediaClient().getMediaInfo().getCustomData();
        CustomData data = CustomData.getObjectFromJson(customData.toString());
        return data != null && !TextUtils.isEmpty(data.getContentId()) && data.getContentId().equalsIgnoreCase(assetId);
    }

    /**
     * Only a StreamingInfoVO result leads to loading the receiver; any other result or a failure
     * leaves the cast page without new media.
     */
    public void callCheckAssetEntitlement(Context context, String assetId, String assetType, boolean isTrailer) {
        AppConfig.dataSource.hideMessageFlagged(context, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof StreamingInfoVO) {
                    chromeCaststreamingInfoVO = (StreamingInfoVO) result;
                    loadMetaData(chromeCaststreamingInfoVO);
                }
            }

            @Override
            public void onFailed(Object errorVO) {
                timber.log.Timber.d("onFailed");
            }
        }, assetId, assetType, isTrailer);
    }

    /**
     * Builds the receiver's media description from the entitlement result and loads it at the
     * local player's current position with autoplay on. The custom data carries the content id
     * that sameContentOnCasting compares later.
     */
    private void loadMetaData(StreamingInfoVO streamingInfoVO) {

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, assetTitle);
        mediaMetadata.putString(MediaMetadata.KEY_STUDIO, "");

        if (!TextUtils.isEmpty(imageUrl)) {
            mediaMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
        }
        CustomData data = new CustomData();
        data.setTitle(assetTitle);
        data.setEpisodeTitle(assetTitle);
        data.setStreamType("Movie");
        data.setContentId(assetId);
        data.setAuthType("Authorization");
        data.setDRMToken(streamingInfoVO.getDRMToken());
        data.setSessionToken(streamingInfoVO.getUserToken());
        // The license URL gets the key id as a query parameter, giving the form
        // licenseURL?KID=kid.
        data.setLicenseUrl(streamingInfoVO.getLicenseURL() + "?KID=" + streamingInfoVO.getKID());
        String url = streamingInfoVO.getStreamingURL();
        if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
            url = url.replace("http", "https");
        }
        data.setStreamingURL(url);
        data.setImgURL(imageUrl);

        // The content type declares a Smooth Streaming manifest, and the stream is marked as
        // buffered, not live.
        mSelectedMedia = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/vnd.ms-sstr+xml")
                .setMetadata(mediaMetadata)
                .setCustomData(CustomData.getCustomData(data))
                .setMediaTracks(null)
                .build();

        // The media info is built before these checks, so mSelectedMedia is set even when there is
        // no session or client to load it into.
        if (mCastSession == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }

        timber.log.Timber.d("CurrentPosition:" + exoPlayerView.getCurrentPosition());
        // The local player's position is in milliseconds, and the load uses it as the receiver's
        // start point.
        MediaLoadOptions options = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(exoPlayerView.getCurrentPosition()).build();
        remoteMediaClient.load(mSelectedMedia, options).addStatusListener(new PendingResult.StatusListener() {
            @Override
            public void onComplete(Status status) {
                Logger.log(TAG, " remoteMediaClient loading status " + status);
                // Polling starts only after a successful load. On failure, the status is logged
                // and the cast page keeps its old labels.
                if (status.equals(Status.RESULT_SUCCESS)) {
                    startTimer();
                }
            }
        });

    }

    /**
     * stopTimer runs first, so both fields are always null here and a fresh Timer and task are
     * created. A cancelled Timer or TimerTask cannot be scheduled again.
     */
    public void startTimer() {
        stopTimer();
        if (seekTimer == null) {
            seekTimer = new Timer();
        }
        if (seekTimerTask == null) {
            seekTimerTask = new SeekTimerTask();
        }
        // The first run is immediate and then repeats every 1000 ms.
        seekTimer.schedule(seekTimerTask, 0, 1000);
    }

    /**
     * Both are cancelled and nulled, so the next startTimer builds new ones.
     */
    public void stopTimer() {
        if (seekTimer != null) {
            seekTimer.cancel();
            seekTimer = null;
        }
        if (seekTimerTask != null) {
            seekTimerTask.cancel();
            seekTimerTask = null;
        }
    }

    /**
     * When the intent has no extras, every field stays unset and playerPosition stays 0.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            assetId = bundle.getString("BUNDLE_ASSET_ID");
            assetType = bundle.getString("BUNDLE_ASSET_TYPE");
            assetTitle = bundle.getString("BUNDLE_ASSET_TITLE");
            streamingURL = bundle.getString("BUNDLE_STREAMING_URL");
            DRMToken = bundle.getString("BUNDLE_DRM_TOKEN");
            keyDeliveryURL = bundle.getString("BUNDLE_KEY_DELIVERY_URL");
            playPos = bundle.getString("BUNDLE_PLAY_POS");
            userToken = bundle.getString("BUNDLE_USER_TOKEN");
            imageUrl = bundle.getString("BUNDLE_IMAGE_URL");
            isDownload = bundle.getBoolean("IS_DOWNLOAD", false);
            channelName = bundle.getString("BUNDLE_CHANNEL_NAME", "");

            // The subtitle list comes from a nested bundle. TrackUtil's default option is put at
            // index 0 only when the list is non-empty, so an empty list stays empty.
            if (getIntent().getBundleExtra("BUNDLE_MOVIE") != null) {
                subtitleList = (ArrayList<LanguageVO>) bundle.getBundle("BUNDLE_MOVIE").getSerializable("BUNDLE_SUBTITLE_LIST");
                if (subtitleList != null && subtitleList.size() > 0) {
                    subtitleList.add(0, TrackUtil.defaultLanguageOption());
                }
            }
            tvHeader.setText(assetTitle);
            // The cast button is hidden for downloads, when Cast is unavailable, or when
            // the stream URL is on none of the playback domains.
            if (isDownload || !CommonUtils.isPlaybackDomain(streamingURL)
                    || !isGPSAvailable()) {
                btMediaRoute.setEnabled(false);
                btMediaRoute.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                com.bumptech.glide.Glide.with(this).load(imageUrl).into(ivPoster);
            }

            if (TextUtils.isEmpty(playPos)) {
                playerPosition = 0;
            } else {
                // The saved position is text in seconds and may have a fraction, which is dropped:
                // "12.7" gives 12. A non-numeric value throws NumberFormatException.
                playerPosition = (int) Double.valueOf(playPos).doubleValue();
            }

            // For streams served from the loopback address, the position stored locally under the
            // asset's key replaces the extras' value, defaulting to "0".
            if (streamingURL.contains("127.0.0.1")) {
                PrefManager sharedPrefs = PrefManager.getInstance(this);
                playerPosition = Integer.parseInt(sharedPrefs.getString2("offline_pos_" + assetId, "0"));
            }
            // Seconds become milliseconds for seekTo; 12 gives 12000.
            playerPosition = playerPosition * 1000;
        }
    }

    private Boolean isGPSAvailable() {
        return CommonUtils.isCastAvailable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The volume and brightness panel hides when the finger lifts. The event is still passed
        // on to the gesture handler.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            volumeBrightBg.setVisibility(View.GONE);
        }
        // The gesture handler's return value becomes this listener's result, which decides whether
        // the touch counts as consumed.
        return gestureUtil.handleTouch(event);
    }

    @Override
    public void addVolume(boolean up) {
        // The volume moves one step within 0..maxVolume. When the value is already at a limit, it
        // stays put and only the label and icon refresh.
        if (currentVolume <= maxVolume) {
            if (up) {
                if (currentVolume < maxVolume) {
                    volumeBrightPic.setImageResource(R.drawable.volume_icon);
                    currentVolume++;
                }
            } else {
                if (currentVolume > 0) {
                    volumeBrightPic.setImageResource(R.drawable.volume_icon);
                    currentVolume--;
                }
            }
        }
        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightIndex.setText(String.valueOf(currentVolume));
        }
        double index = currentVolume;
        // The 0..10 scale is mapped to stream units and truncated. With a stream maximum of 15,
        // step 4 gives 4 * 1.5 = 6.
        double maxVolumeFactor = (double) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1.0 / 10;
        double volume = index * maxVolumeFactor;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
    }

    @Override
    public void addLightness(boolean up) {
        // Brightness changes in steps of 0.1 and applies only to this window, not to the system
        // setting.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (up) {
            brightness += 0.1f;
        } else {
            brightness -= 0.1f;
        }
        // The lower clamp of 0.1 keeps the window from going fully dark, and the upper clamp of 1
        // is the full brightness.
        if (brightness < 0.1f) brightness = 0.1f;
        if (brightness > 1) brightness = 1;
        // The label shows tenths truncated to an int, so 0.7 shows as 7.
        volumeBrightIndex.setText(String.valueOf((int) (brightness * 10)));
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    @Override
    public void showVolume() {
        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.volume_icon);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Stream units are converted to the 0..10 scale with integer division. Stream volume 7 of
        // 15 gives 7 * 10 / 15 = 4.
        currentVolume = currentVolume * maxVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightIndex.setText(String.valueOf(currentVolume));
        }
    }

    @Override
    public void showLightness() {
        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.bright_icon);
        try {
            // The system brightness is read only the first time, while the field is still 0; after
            // that, the window's own value is kept. The system setting ranges over 0..255, so 128
            // gives about 0.5 and shows as 5.
            if (brightness == 0) {
                brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
                if (brightness < 0.1f) brightness = 0.1f;
                if (brightness > 1) brightness = 1;
            }
            volumeBrightIndex.setText(String.valueOf((int) (brightness * 10)));
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, the label keeps its previous text, and brightness stays 0
            // so the read is tried again on the next gesture.
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's background thread and only posts a message, so the handler's UI updates
     * happen on the main thread.
     */
    public class SeekTimerTask extends TimerTask {

        @Override
        public void run() {
            // The message code 1 is MSG_UPDATE_UI, and it is delivered after a 1 ms delay.
            handler.sendEmptyMessageDelayed(1, 1);
        }
    }
}
