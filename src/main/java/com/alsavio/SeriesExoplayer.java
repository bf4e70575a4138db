/*
 * Plays a DRM-protected series episode full screen in landscape and hands playback over to a
 * Google Cast receiver when a cast session connects. onCreate binds views, reads the intent extras
 * in initData and starts local playback through preparePlayer. The session listener then swaps
 * between the local player and the cast page, carrying the position in playerPosition,
 * afterCastPosition and the remote client. While casting, a one-second Timer posts MSG_UPDATE_UI
 * to mHandler to refresh the seek bar and times. Two background timers, started in onResume and
 * cancelled in onPause, check the user session and save the watch position, and onFinished moves
 * through the episode playlist.
 */
package com.alsavio;

import android.content.Context;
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
import android.view.ViewGroup;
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
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.WebImage;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.AssetEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.GestureHandler;
import com.fennofen.mioott.util.Logger;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.util.TrackUtil;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.DrmAndAesObject;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.LanguageVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.view.customview.ActionDialog;
import com.fennofen.mioott.view.customview.LanguagePopup;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for the player's events, the cast seek bar, touches on the video surface, and the volume
 * and brightness gestures decoded by GestureHandler.
 */
public class SeriesExoplayer extends FragmentActivity implements ExoplayerView.OnPlayerEventListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, GestureHandler.OverlayListener {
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
    /**
     * Clickable container around the cast pause, rewind and fast forward buttons; tapping it
     * toggles them.
     */
    @Bind(R.id.layoutRemoteButtons) LinearLayout layoutRemoteButtonContainer;

    /**
     * Only message handled by mHandler; SeekTimerTask posts it once a second.
     */
    private static final int MSG_UPDATE_UI = 1;// to handle msg
    /**
     * Stream fields come from the intent in initData and are overwritten by playNext for each
     * later episode; preparePlayer copies them into videoInfo. playPos holds the raw resume value
     * in seconds.
     */
    private String userToken, assetId, assetType, streamingURL, DRMToken, keyDeliveryURL, assetTitle, playPos;
    ;
    private String imageUrl, movieAssetId, channelName;
    private StreamingInfoVO chromeCaststreamingInfoVO;
    private DrmAndAesObject videoInfo;
    private ArrayList<EpisodeVO> playlist;
    private MovieSeriesVO movieSeries;
    private String TAG = MovieExoplayer.class.getSimpleName();
    /**
     * Resume position in milliseconds for the local player. initData and playNext store seconds
     * and then multiply by 1000, and releasePlayer overwrites it with the player's current
     * position.
     */
    private int playerPosition = 0;
    /**
     * Each timer and its task are created together in allocateTimerTask and nulled together in
     * stopTimerTask. A null timer is what tells allocateTimerTask to schedule again, since a
     * cancelled Timer or TimerTask cannot be reused.
     */
    private Timer store_play_position_timer, check_user_session_timer;
    private TimerTask store_play_position_task, check_user_session_task;
    private LanguagePopup lanPopUp;
    private AQuery mAuery;
    //Google Chromecast
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private RemoteMediaClient remoteMediaClient;
    /**
     * afterCastPosition is the receiver position in ms, captured in onSessionEnding and handed to
     * hideRemoteController. streamDuration is the receiver's duration in ms, refreshed on each UI
     * tick and used to convert seek bar percent to time.
     */
    private long afterCastPosition, streamDuration;
    private String friendlyName;
    private MediaInfo mSelectedMedia;
    private IntroductoryOverlay mIntroductoryOverlay;

    private Timer seekTimer;
    private TimerTask seekTimerTask;
    private ArrayList<LanguageVO> subtitleList;
    private AudioManager audioManager;
    /**
     * Volume on the 0 to 10 scale shown in the overlay; addVolume maps it to the system music
     * stream's range.
     */
    private int maxVolume, currentVolume;
    /**
     * Window brightness from 0.1 to 1.0; 0 means not yet read, and showLightness then seeds it
     * from the system settings.
     */
    private float brightness = 0;
    private GestureHandler gestureUtil;

    /**
     * Posts the delayed hide of the remote buttons; runnableHideRemoteButton keeps the last posted
     * runnable so it can be cancelled.
     */
    private Handler handlerHideRemoteButton = new Handler();
    private Runnable runnableHideRemoteButton;

    // updates the cast seek bar and the current and total time
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the looper of the thread that created the activity, the main
            // thread, so the views can be updated here. A zero position or duration leaves the
            // display as it was.
            if (msg.what == MSG_UPDATE_UI && mCastSession.getRemoteMediaClient() != null) {
                long remotePos = mCastSession.getRemoteMediaClient().getApproximateStreamPosition();
                streamDuration = mCastSession.getRemoteMediaClient().getStreamDuration();
                if (remotePos > 0) {
                    if (streamDuration > 0) {
                        // Progress is a percentage because the duration is first cut to
                        // hundredths: with a 600000 ms stream and the receiver at 150000 ms, the
                        // bar goes to 150000 / 6000 = 25.
                        seekBarController.setProgress((int) (remotePos / (streamDuration / 100)));
                        // formatElapsedTime takes seconds, hence the division by 1000; 150000 ms
                        // shows as 02:30.
                        String current = DateUtils.formatElapsedTime(remotePos / 1000);
                        tvCurrentTime.setText(current);
                        String total = DateUtils.formatElapsedTime(streamDuration / 1000);
                        tvTotalTime.setText(total);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };



    /**
     * Starts the two background jobs only for a viewer with a user token. Both Timers run as
     * daemon threads, so they do not keep the process alive. The null checks make repeated calls,
     * such as onResume followed by a resume dialog choice, schedule each job only once.
     */
    private void allocateTimerTask() {
        if (!TextUtils.isEmpty(userToken)) {
            if (check_user_session_task == null) {
                check_user_session_task = new TimerTask() {
                    @Override
                    public void run() {
                        checkUserSession();
                    }
                };
            }

            if (store_play_position_task == null) {
                store_play_position_task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer thread and reads the player directly, sending whole
                        // seconds; 754321 ms becomes 754.
                        storePlayPosition(exoPlayerView.getCurrentPosition() / 1000, exoPlayerView.getDuration() / 1000, assetId, assetType);
                    }
                };
            }

            if (check_user_session_timer == null) {
                check_user_session_timer = new Timer(true);
                // First session check after 60 s, then one every 60 s.
                check_user_session_timer.schedule(check_user_session_task, 60 * 1000, 60 * 1000);
            }

            if (store_play_position_timer == null) {
                store_play_position_timer = new Timer(true);
                // Position is saved every 5 minutes, the first time at 5 minutes.
                store_play_position_timer.schedule(store_play_position_task, 5 * 60 * 1000, 5 * 60 * 1000);
            }
        }
    }


    /**
     * Asks the data source to validate userToken. Success is ignored, and any failure stops
     * playback and shows a blocking dialog.
     */
    private void checkUserSession() {
        AppConfig.dataSource.hideItemWithReason(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailed(Object object) {
                onCheckUserSessionFailPopUp();
            }
        }, userToken);
    }

    /**
     * Stops the player first, so playback halts even when the activity is gone and no dialog can
     * be shown; the dialog's only button finishes the activity.
     */
    private void onCheckUserSessionFailPopUp() {
        releasePlayer();
        if (CommonUtils.isContextAlive(this)) {
            ActionDialog mDialog = new ActionDialog(this, false, getString(R.string.error_stream_user_token_url), getString(R.string.ok));
            mDialog.show();
            mDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Fast forward the stream for 15 sec.
     */
    private void fastforwardCast() {
        // Adds 15000 ms to the receiver's estimated position and clamps it to the stream duration:
        // at 590000 ms of a 600000 ms stream it seeks to 600000 rather than 605000.
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (null != remoteMediaClient) {
            int currentPosition = (int) remoteMediaClient.getApproximateStreamPosition();
            int incrementPosition = currentPosition + 15000;
            long seekPosition = Math.min(incrementPosition, remoteMediaClient.getStreamDuration());
            remoteMediaClient.seek(seekPosition);
        }
    }

    /**
     * Toggles the cast transport buttons. Hiding also cancels the pending auto-hide, and showing
     * restarts a 10 second auto-hide.
     */
    private void handleDisplayRemoteButton() {
        if (isRemotButtonsVisible()) {
            showRemoteButtons(false);
            removeTimerHideRemoteButton();
        } else {
            showRemoteButtons(true);
            setTimerHideRemoteButton();
        }
    }

    private Boolean isGPSAvailable() {
        return CommonUtils.isCastAvailable(this);
    }

    /**
     * True only when the session has a remote client holding media with custom data, which
     * sameContentOnCasting needs before it can parse the content id.
     */
    private boolean isSessionMediaDataAvailable(CastSession castSession) {
        if (castSession == null
                || castSession.getRemoteMediaClient() == null
                || castSession.getRemoteMediaClient().getMediaInfo() == null
                || castSession.getRemoteMediaClient().getMediaInfo().getCustomData() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Before the next episode starts, offers to resume at playerPosition or to start again from 0.
     * Both choices prepare the player with newNextEp true, start the background jobs and set the
     * title. Nothing plays until a button is pressed, and nothing is shown if the activity is no
     * longer alive.
     */
    private void launchPlayPopup() {
        if (CommonUtils.isContextAlive(this)) {
            // The message text prefers the cached server string under key 300101 and falls back to
            // the local resource.
            final ActionDialog dialogDown = new ActionDialog(this, true, AppConfig.cachedNameMap.get("300101")!=null?AppConfig.cachedNameMap.get("300101") : getString(R.string.resume_streaming_msg), "Start Over", "Resume");
            dialogDown.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.print("yesBtn");
                    // Keeps the resume position set by playNext.
                    preparePlayer(true);
                    allocateTimerTask();
                    playerController.setTitle(assetTitle);
                    dialogDown.dismiss();
                }
            });

            dialogDown.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the position so the episode plays from the start.
                    playerPosition = 0;
                    preparePlayer(true);
                    allocateTimerTask();
                    playerController.setTitle(assetTitle);
                    dialogDown.dismiss();
                }
            });

            dialogDown.show();

        }

    }

    //Google Chromecast
    private void loadMetaData(StreamingInfoVO streamingInfoVO) {
        //Metadata for movie
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Builds the receiver request: standard metadata for the cast UI, plus a CustomData
        // payload carrying the DRM token, user token and license URL that the receiver needs to
        // play the protected stream.
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, assetTitle);
        mediaMetadata.putString(MediaMetadata.KEY_STUDIO, "");
        if (!TextUtils.isEmpty(imageUrl)) {
            mediaMetadata.addImage(new WebImage(Uri.parse(imageUrl)));
        }
        //custom data for cast
        CustomData customDataObj = new CustomData();
        customDataObj.setTitle(assetTitle);
        customDataObj.setEpisodeTitle(assetTitle);
        customDataObj.setStreamType("Tv Series");
        customDataObj.setContentId(assetId);
        customDataObj.setMainId(movieAssetId);
        customDataObj.setAuthType("Authorization");
        customDataObj.setDRMToken(streamingInfoVO.getDRMToken());
        customDataObj.setSessionToken(streamingInfoVO.getUserToken());
        // The license URL gets the key id as a KID query parameter, the same form playNext uses
        // for keyDeliveryURL.
        customDataObj.setLicenseUrl(streamingInfoVO.getLicenseURL() + "?KID=" + streamingInfoVO.getKID());
        customDataObj.setStreamingURL(streamingInfoVO.getStreamingURL());
        String streamUrl = streamingInfoVO.getStreamingURL();
        if (!TextUtils.isEmpty(streamUrl) && !streamUrl.startsWith("https")) {
            streamUrl = streamUrl.replace("http", "https");
        }
        customDataObj.setImgURL(imageUrl);
        // Declared as a buffered Smooth Streaming manifest, with no media tracks sent.
        mSelectedMedia = new MediaInfo.Builder(streamUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/vnd.ms-sstr+xml")
                .setMetadata(mediaMetadata)
                .setCustomData(CustomData.getCustomData(customDataObj))
                .setMediaTracks(null)
                .build();
        // The media info is built even when there is no session or client; in that case nothing is
        // loaded and the seek timer is not started.
        CastSession castSession = mCastSession;
        if (castSession == null) {
            return;
        }
        remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // The receiver starts playing at once from the local player's current position in ms, so
        // casting continues where the phone was.
        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder().setAutoplay(true).setPlayPosition(exoPlayerView.getCurrentPosition()).build();
        remoteMediaClient.load(mSelectedMedia, mediaLoadOptions).addStatusListener(new com.google.android.gms.common.api.PendingResult.StatusListener() {
            @Override
            public void onComplete(Status status) {
                Logger.debug(TAG, " remoteMediaClient loading status " + status);
                // The seek bar timer starts only after a successful load; after a failure the cast
                // page gets no progress updates.
                if (status.equals(Status.RESULT_SUCCESS)) {
                    startTimer();
                }
            }
        });
    }

    /**
     * Configures and starts local playback from the current stream fields. videoInfo must already
     * exist, which initData ensures only when the intent carried extras. newNextEp is passed to
     * the player: false for the first episode, true for the ones started through playNext.
     */
    private void preparePlayer(Boolean newNextEp) {
        playerController.hidePop();
        videoInfo.setFlag("DRM");
        videoInfo.setDRMToken(DRMToken);
        videoInfo.setLicenseURL(keyDeliveryURL);
        videoInfo.setUrl(streamingURL);
        videoInfo.setKeyID(assetId);
        videoInfo.setSubtileList(subtitleList);
        videoInfo.setAssetName(assetTitle);
        videoInfo.setVod(true);
        exoPlayerView.setVideoInfo(videoInfo);
        exoPlayerView.setNewNextEp(newNextEp);
        exoPlayerView.initVideoView(false);
        Logger.print("playerPosition:" + playerPosition);
        // The seek comes after initVideoView and before start, so the resume position in ms is
        // applied to the freshly initialised player.
        exoPlayerView.seekTo(playerPosition);//we need to seek to a preview position or initial it to 0
        exoPlayerView.start();
    }

    /**
     * Remembers the position in ms so it survives stopPlayback; playNext later replaces it with
     * the next episode's value.
     */
    private void releasePlayer() {
        if (exoPlayerView != null) {
            playerPosition = exoPlayerView.getCurrentPosition();
            exoPlayerView.stopPlayback();
        }
    }

    /**
     * Does nothing when no hide has ever been posted.
     */
    private void removeTimerHideRemoteButton() {
        if (runnableHideRemoteButton != null) {
            handlerHideRemoteButton.removeCallbacks(runnableHideRemoteButton);
        }
    }

    /**
     * Rewind the stream by 15 sec.
     */
    private void rewindCast() {
        // Subtracts 15000 ms and clamps at 0: from 10000 ms it seeks to 0 instead of -5000.
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (null != remoteMediaClient) {
            int currentPosition = (int) remoteMediaClient.getApproximateStreamPosition();
            int incrementPosition = currentPosition - 15000;
            currentPosition = Math.max(incrementPosition, 0);
            remoteMediaClient.seek(currentPosition);
        }
    }

    /**
     * Compares the receiver's content id with assetId, ignoring case, so showRemoteController can
     * reuse a session already playing this episode instead of reloading it. Any missing data
     * counts as different content.
     */
    private Boolean sameContentOnCasting() {
        if (isSessionMediaDataAvailable(mCastSession)) {
            CustomData customData = CustomData.getObjectFromJson(mCastSession.getRemoteMediaClient().getMediaInfo().getCustomData().toString());
            if (customData != null && !TextUtils.isEmpty(customData.getContentId()) && customData.getContentId().equalsIgnoreCase(assetId)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Cancels a pending hide first, so only one is queued at a time, then hides the buttons after
     * 10000 ms. showRemoteButtons posts to the UI thread itself.
     */
    private void setTimerHideRemoteButton() {
        removeTimerHideRemoteButton();
        handlerHideRemoteButton.postDelayed(runnableHideRemoteButton = new Runnable() {

            @Override
            public void run() {
                showRemoteButtons(false);
            }
        }, 10000L);
    }

    /**
     * Shows the language button only when TrackUtil finds at least one subtitle or audio option
     * among the player's tracks.
     */
    private void setUpLanBtn() {
        if (TrackUtil.hasSubtitleOrAudio(exoPlayerView.getSubtitleTracks(), exoPlayerView.getAudioTracks())) {
            lanBtn.setVisibility(View.VISIBLE);
        } else {
            lanBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Only creates the listener; onResume registers it and onPause removes it, so cast events are
     * not received while the activity is paused.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                Logger.print("onSessionEnded");
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                Logger.print("onSessionResumed");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                Logger.print("onSessionResumeFailed");
                onApplicationDisconnected();
                if (AppConfig.isNotificationEnabled) {
                    String errorMsg = "onSessionResumeFailed";
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents.createAssetErrorBundle(channelName, assetTitle, errorMsg));
                }
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                Logger.print("onSessionStarted");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                Logger.print("onSessionStartFailed");
                onApplicationDisconnected();
                if (AppConfig.isNotificationEnabled) {
                    String errorMsg = "onSessionStartFailed";
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents.createAssetErrorBundle(channelName, assetTitle, errorMsg));
                }
            }

            @Override
            public void onSessionStarting(CastSession session) {
                Logger.print("onSessionStarting");
            }

            @Override
            public void onSessionEnding(CastSession session) {
                // Captures the receiver's position before the session closes, because
                // hideRemoteController resumes local playback from it; with no remote client it
                // falls back to 0.
                if (mCastSession != null) {
                    RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                    if (remoteMediaClient != null) {
                        afterCastPosition = remoteMediaClient.getApproximateStreamPosition();
                    } else {
                        afterCastPosition = 0;
                    }
                }
            }

            @Override
            public void onSessionResuming(CastSession session, String s) {
                Logger.print("onSessionResuming");
            }

            @Override
            public void onSessionSuspended(CastSession session, int error) {
                // A suspended session keeps the cast page visible; it only produces a toast and an
                // optional analytics event.
                Toast.makeText(SeriesExoplayer.this, R.string.connection_temp_lost, Toast.LENGTH_LONG).show();
                Logger.print("onSessionSuspended");
                if (AppConfig.isNotificationEnabled) {
                    String errorMsg = getResources().getString(R.string.connection_temp_lost);
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents.createAssetErrorBundle(channelName, assetTitle, errorMsg));
                }
            }

            // Both session start and resume take this path, replacing mCastSession so later cast
            // controls act on the new session.
            private void onApplicationConnected(CastSession castSession) {
                Logger.print("onApplicationConnected:");
                mCastSession = castSession;
                showRemoteController();
            }

            // Does nothing when no session was ever recorded. Otherwise it restores local playback
            // at afterCastPosition and stops the seek bar and auto-hide timers.
            private void onApplicationDisconnected() {
                if (mCastSession != null) {
                    hideRemoteController(afterCastPosition);
                    stopTimer();
                    removeTimerHideRemoteButton();
                }
            }
        };
    }

    /**
     * Removes any overlay still showing, then builds a new one only when the cast button is
     * visible. Posting to a Handler defers the build to a later main-thread message. setSingleTime
     * makes the Cast framework show the overlay only once.
     */
    private void showCastIntroOverlay() {
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if ((btMediaRoute != null) && btMediaRoute.getVisibility() == View.VISIBLE) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(SeriesExoplayer.this, btMediaRoute)
                            .setTitleText(getString(R.string.google_cast_intro)).setOverlayColor(R.color.red)
                            .setSingleTime().setOnOverlayDismissedListener(
                                    new IntroductoryOverlay.OnOverlayDismissedListener() {

                                        @Override
                                        public void onOverlayDismissed() {
                                            mIntroductoryOverlay = null;
                                        }
                                    }).build();
                    mIntroductoryOverlay.show();
                }
            });
        }
    }

    /**
     * Posts to the UI thread because the delayed hide runnable also calls it. Shown buttons get a
     * translucent container background and hidden ones a transparent one, and all three buttons
     * always change together.
     */
    private void showRemoteButtons(boolean isShow) {
        runOnUiThread(new Runnable() {

            public void run() {
                if (isShow) {
                    layoutRemoteButtonContainer.setBackgroundColor(getResources().getColor(R.color.translucent_background));
                    pause.setVisibility(View.VISIBLE);
                    rewind.setVisibility(View.VISIBLE);
                    fastForward.setVisibility(View.VISIBLE);
                } else {
                    layoutRemoteButtonContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
                    pause.setVisibility(View.GONE);
                    rewind.setVisibility(View.GONE);
                    fastForward.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showVideoQualityButton(boolean isShow) {
        runOnUiThread(new Runnable() {

            public void run() {
                if (isShow) {
                    videoQualityBtn.setVisibility(View.VISIBLE);
                } else {
                    videoQualityBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Cancels both timers and nulls the timers and their tasks, which is what lets
     * allocateTimerTask create fresh ones. onPause and playNext call it before playback stops or
     * switches.
     */
    private void stopTimerTask() {
        if (check_user_session_timer != null) {
            check_user_session_timer.cancel();
            check_user_session_timer = null;
            check_user_session_task = null;
        }
        if (store_play_position_timer != null) {
            store_play_position_timer.cancel();
            store_play_position_timer = null;
            store_play_position_task = null;
        }
    }

    private void storePlayPosition(long min, long dur, String assetId, String assetType) {
        if (!TextUtils.isEmpty(userToken)) {
            AppConfig.dataSource.updateMessageExtended(this, new ResultCallback() {

                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFailed(Object object) {
                    Logger.print("onFail");
                }
            }, assetId, assetType, String.valueOf(min), String.valueOf(dur));
        } else {
            // offline playback keeps its position locally
            if (streamingURL.contains("127.0.0.1"))
                PrefManager.getInstance(this).putString2("offline_pos_" + assetId, String.valueOf(min));
        }
    }

    /**
     * Update the cast media at the position of seek bar.
     *
     * @param seekBar
     */
    private void updateVideoScrubber(SeekBar seekBar) {
        // Converts percent to ms: progress 25 of a 600000 ms stream seeks to 150000.
        // RESUME_STATE_UNCHANGED leaves the receiver playing or paused as it was. The timer
        // restarts because onStartTrackingTouch stopped it for the drag.
        int progress = seekBar.getProgress();
        long position = (progress * streamDuration) / 100;
        MediaSeekOptions seekOptions = new MediaSeekOptions.Builder().setPosition(position).setResumeState(
                MediaSeekOptions.RESUME_STATE_UNCHANGED).build();
        mCastSession.getRemoteMediaClient().seek(seekOptions);
        startTimer();
    }

    @Override
    public void addLightness(boolean isadd) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        brightness = isadd ? brightness + 0.1f : brightness - 0.1f;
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

    @Override
    public void addVolume(boolean isadd) {
        // currentVolume moves by one step within 0 to maxVolume; at 0 the icon and text switch to
        // mute.
        if (currentVolume <= maxVolume) {
            if (isadd) {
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
        // Scales the 0 to 10 value to the music stream's own range: with a stream maximum of 15,
        // step 4 sets 4 * 1.5 = 6. Flag 0 requests no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((double) currentVolume * (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1.0d / 10)), 0);
    }

    /**
     * Check the streaming URL.
     *
     * @param assetId
     * @param assetType
     */
    public void callCheckAssetEntitlement(Context mContext, String assetId, String assetType, boolean isDTH) {
        // Fetches fresh streaming info for the asset and, on success, loads it on the cast
        // receiver. A failure is only logged, leaving the cast page without media.
        AppConfig.dataSource.hideMessageFlagged(mContext, new ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                if (object instanceof StreamingInfoVO) {
                    chromeCaststreamingInfoVO = (StreamingInfoVO) object;
                    loadMetaData(chromeCaststreamingInfoVO);
                }
            }

            @Override
            public void onFailed(Object object) {
                Logger.print("onFailed");
            }
        }, assetId, assetType, isDTH);
    }

    /**
     * Returns from the cast page to local playback, seeking the local player to the receiver's
     * last position and resuming it.
     */
    public void hideRemoteController(long afterCastPosition) {
        rlChromeCastPage.setVisibility(View.INVISIBLE);
        exoPlayerView.setVisibility(View.VISIBLE);
        playerController.setVisibility(View.VISIBLE);
        showVideoQualityButton(true);
        setUpLanBtn();
        exoPlayerView.seekTo((int) afterCastPosition);
        playerController.resume();
    }

    /**
     * Reads the launch extras into the stream fields and sets up the header, poster and cast
     * button. With no extras nothing is set and videoInfo stays null. Positions are handled in
     * seconds throughout and converted to ms once at the end.
     */
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoInfo = new DrmAndAesObject();
            assetId = bundle.getString("BUNDLE_ASSET_ID");
            assetType = bundle.getString("BUNDLE_ASSET_TYPE");
            assetTitle = bundle.getString("BUNDLE_ASSET_TITLE");
            streamingURL = bundle.getString("BUNDLE_STREAMING_URL");
            DRMToken = bundle.getString("BUNDLE_DRM_TOKEN");
            keyDeliveryURL = bundle.getString("BUNDLE_KEY_DELIVERY_URL");
            playPos = bundle.getString("BUNDLE_PLAY_POS");
            userToken = bundle.getString("BUNDLE_USER_TOKEN");
            channelName = bundle.getString("BUNDLE_CHANNEL_NAME", "");
            tvHeader.setText(assetTitle);
            if (TextUtils.isEmpty(playPos)) {
                playerPosition = 0;
            } else {
                // The extra may hold a fractional string; 120.7 becomes 120.
                playerPosition = (int) Double.valueOf(playPos).doubleValue();
            }

            if (streamingURL.contains("127.0.0.1")) {
                playPos = PrefManager.getInstance(this).getString2("offline_pos_" + assetId, "0");
                playerPosition = Integer.parseInt(playPos);
            }

            // The series extras carry the series object, the subtitle list and the episode
            // playlist, whose first entry is the current episode; the poster is that first
            // episode's icon.
            if (getIntent().getBundleExtra("BUNDLE_SERIES") != null) {
                Bundle mBundle = bundle.getBundle("BUNDLE_SERIES");
                movieSeries = (MovieSeriesVO) mBundle.getSerializable("BUNDLE_ASSET_OBJECT");
                movieAssetId = movieSeries.getMovieAssetId();
                playlist = (ArrayList<EpisodeVO>) mBundle.getSerializable("BUNDLE_SERIES_LIST");
                imageUrl = playlist.get(0).getEpisodeIcon();
                if (!TextUtils.isEmpty(imageUrl)) {
                    // When AppConfig.isRefreshRequired is set, the poster is resized to 202 by 300
                    // dp before loading.
                    if(AppConfig.isRefreshRequired){
                        ViewGroup.LayoutParams params = ivPoster.getLayoutParams();
                        params.height = DisplayUtils.dpToPx(this, 300.0f);
                        params.width = DisplayUtils.dpToPx(this, 202.0f);
                        ivPoster.setLayoutParams(params);
                    }
                    Glide.with(this).load(imageUrl).into(ivPoster);

                }
                subtitleList = (ArrayList<LanguageVO>) mBundle.getSerializable("BUNDLE_SUBTITLE_LIST");
                // A default choice is put at index 0 of any non-empty subtitle list; playNext does
                // the same.
                if (subtitleList != null && subtitleList.size() > 0) {
                    subtitleList.add(0, TrackUtil.defaultLanguageOption());
                }
            }

            //set visibility of chome cast
            if (!CommonUtils.isPlaybackDomain(streamingURL) || !isGPSAvailable()) {
                // The cast button is disabled and hidden for streams outside the playback domain,
                // or when cast is unavailable on the device.
                btMediaRoute.setEnabled(false);
                btMediaRoute.setVisibility(View.GONE);
            }

            // Seconds to ms: 120 becomes 120000.
            playerPosition = playerPosition * 1000;

        }

    }

    /**
     * True if any of the three cast transport buttons is visible.
     */
    public boolean isRemotButtonsVisible() {
        return pause.getVisibility() == View.VISIBLE || fastForward.getVisibility() == View.VISIBLE || rewind.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // Saves the position in whole seconds before finishing.
        storePlayPosition(exoPlayerView.getCurrentPosition() / 1000, exoPlayerView.getDuration() / 1000, assetId, assetType);
        this.finish();
    }

    @Override
    public void onBuffered() {
        // The player reports buffering; the spinner stays until onReady hides it.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound before initData writes to them, initData fills the
        // stream fields and videoInfo before preparePlayer uses them, and the player is wired to
        // the controller before it starts. An already connected cast session switches straight to
        // the cast page after local playback is prepared.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_exoplayer);
        ButterKnife.bind(this);
        mAuery = new AQuery(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupCastListener();
        if (isGPSAvailable()) {
            // CastContext is obtained only when CommonUtils reports cast support; otherwise
            // mCastContext stays null and every cast registration below is skipped.
            mCastContext = CastContext.getSharedInstance(this);
        }
        if (mCastContext != null) {
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            // The intro overlay is offered only when the Cast framework has found devices.
            if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                showCastIntroOverlay();
            }
        }

        CastButtonFactory.setUpMediaRouteButton(this, btMediaRoute);

        initData();
        exoPlayerView.setOnPlayerEventListener(this);
        playerController.setControllerPlayer(exoPlayerView);
        playerController.setChromeCastLayout(rlChromecast);
        preparePlayer(false);
        if (mCastSession != null && mCastSession.isConnected()) {
            showRemoteController();
        }

        exoPlayerView.setLongClickable(true);
        exoPlayerView.setOnTouchListener(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The volume steps shown to the user are fixed at 10, whatever the device's stream maximum
        // is.
        maxVolume = 10;
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        gestureUtil = new GestureHandler(this);
        gestureUtil.setGestureListener(this);
    }

    @Override
    protected void onDestroy() {
        // Releasing the player after super still stops it and saves its position.
        super.onDestroy();
        releasePlayer();
        playerController.endHideTimer();
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onExit(String videoResult) {

    }

    /**
     * Marks the episode done by storing 1 second, then moves on. The head of the playlist is the
     * episode just played, so it is removed, and the new head plays if it is free or the user is
     * logged in. Otherwise a message is shown and the activity ends. With one or no entries left,
     * the activity finishes.
     */
    @Override
    public void onFinished() {
        playerController.endHideTimer();
        storePlayPosition(1, exoPlayerView.getDuration() / 1000, assetId, assetType);
        playerController.showController();
        if (playlist != null && !playlist.isEmpty()) {
            if (playlist.size() > 1) {
                playlist.remove(0);
                EpisodeVO mEpisode = playlist.get(0);
                if (mEpisode.getFree() || AppConfig.isUserLoggedIn()) {
                    playNext(mEpisode);
                } else {
                    Toast.makeText(this, AppConfig.cachedNameMap.get("300204")!=null?AppConfig.cachedNameMap.get("300204") :  getString(R.string.error_guest_streaming), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stops playback and keeps its position, then swaps in the new intent so later getIntent
        // calls see it.
        releasePlayer();
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        // Pauses local playback, cancels the session-check, position-save and seek bar timers,
        // unregisters the cast listener and cancels any pending button hide; onResume restores the
        // background timers and the listener.
        super.onPause();
        playerController.pause();
        stopTimerTask();
        stopTimer();

        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
        removeTimerHideRemoteButton();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reaching 100 percent ends the screen through onBackPressed, whether the user dragged
        // there or the update handler set it.
        if (progress == 100) onBackPressed();
        if (fromUser) {
            // Previews the drag target in seconds: percent times ms / 100 gives ms, and a further
            // / 1000 gives seconds. At 50 percent of a 600000 ms stream it shows 300 s as 05:00.
            long newPosition = (progress * streamDuration) / 100000;
            String newPositionStr = DateUtils.formatElapsedTime(newPosition);
            tvCurrentTime.setText(newPositionStr);
        }
    }

    @Override
    public void onReady() {
        progressBar.setVisibility(View.GONE);
        // While casting, the local controller's hide timer and the language button stay off,
        // because the cast page holds the screen.
        if (mCastSession == null || !mCastSession.isConnected()) {
            playerController.startHideTimer();
            setUpLanBtn();
        }
    }

    @Override
    protected void onResume() {
        // Restarts the background timers and re-registers the cast listener removed in onPause.
        super.onResume();
        allocateTimerTask();
        if (mCastContext != null) {
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops UI updates so the handler does not move the thumb while the user drags it.
        stopTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when a session with a remote client exists; otherwise the drag does not
        // change playback.
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            updateVideoScrubber(seekBar);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The volume and brightness overlay hides when the finger lifts. All other handling, and
        // the return value that decides whether the event is consumed, comes from GestureHandler.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            volumeBrightBg.setVisibility(View.GONE);
        }
        return gestureUtil.handleTouch(event);
    }

    @OnClick({
            R.id.fastforward_cast, R.id.iv_back, R.id.iv_svod_lan, R.id.rewind_cast, R.id.iv_video_quality,
            R.id.pause_cast, R.id.layoutRemoteButtons})
    public void onViewClicked(View view) {
        // One handler serves every bound clickable view, chosen by id.
        switch (view.getId()) {
            case R.id.fastforward_cast:
                fastforwardCast();
                break;
            case R.id.pause_cast:
                RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                if (null != remoteMediaClient) {
                    // The icon shows the action the next tap will take: play while paused, pause
                    // while playing.
                    if (remoteMediaClient.isPlaying()) {
                        pause.setImageResource(R.drawable.icon_play2);
                        remoteMediaClient.pause();
                    } else {
                        pause.setImageResource(R.drawable.icon_pause2);
                        remoteMediaClient.play();
                    }
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_video_quality:
                playerController.changeVideoQuality(view);
                break;
            case R.id.iv_svod_lan:
                // A second tap closes the open popup; otherwise a new popup is built from the
                // player's current subtitle and audio tracks and handed to the controller.
                if (lanPopUp != null && lanPopUp.isShowing()) {
                    lanPopUp.dismiss();
                } else {
                    lanPopUp = new LanguagePopup(this, view, exoPlayerView, exoPlayerView.getSubtitleTracks(), exoPlayerView.getAudioTracks(), 100, view.getHeight() + 2);
                    playerController.setLanPopup(lanPopUp);
                    lanPopUp.show();
                }
                break;
            case R.id.rewind_cast:
                rewindCast();
                break;
            case R.id.layoutRemoteButtons:
                handleDisplayRemoteButton();
                break;
        }
    }

    /**
     * Requests streaming info for the next episode and switches the activity to it. The old player
     * is released and its timers are stopped, every stream field is replaced, and the resume point
     * decides between asking the user and starting at once. An empty stream URL or a failed
     * request shows an error and finishes the activity.
     */
    public void playNext(final EpisodeVO mEpisode) {
        AppConfig.dataSource.hideMessageFlagged(this, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object instanceof StreamingInfoVO) {
                    StreamingInfoVO streamingInfoVO = (StreamingInfoVO) object;
                    if (!TextUtils.isEmpty(streamingInfoVO.getStreamingURL())) {
                        releasePlayer();
                        stopTimerTask();
                        assetId = mEpisode.getEpisodeId();
                        // The title joins the series title and the episode name with a space.
                        assetTitle = movieSeries.getTitle() + " " + mEpisode.getEpisodeName();
                        streamingURL = streamingInfoVO.getStreamingURL();
                        DRMToken = streamingInfoVO.getDRMToken();
                        keyDeliveryURL = streamingInfoVO.getLicenseURL() + "?KID=" + streamingInfoVO.getKID();
                        userToken = streamingInfoVO.getUserToken();
                        subtitleList = (ArrayList<LanguageVO>) streamingInfoVO.getLanguageVOList();
                        if (subtitleList != null && subtitleList.size() > 0) {
                            subtitleList.add(0, TrackUtil.defaultLanguageOption());
                        }

                        // getResumeInSec is in seconds, possibly fractional; 42.9 becomes 42 and
                        // then 42000 ms.
                        playerPosition = (int) Double.valueOf(streamingInfoVO.getResumeInSec()).doubleValue();

                        playerPosition = playerPosition * 1000;
                        if (playerPosition > 0) {
                            launchPlayPopup();
                        } else {
                            preparePlayer(true);
                            allocateTimerTask();
                            playerController.setTitle(assetTitle);
                        }
                    } else {
                        Toast.makeText(SeriesExoplayer.this, AppConfig.cachedNameMap.get("900201")!=null?AppConfig.cachedNameMap.get("900201") :  getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
                        finish();
                    }

                }
            }

            @Override
            public void onFailed(Object object) {
                Toast.makeText(SeriesExoplayer.this, AppConfig.cachedNameMap.get("900201")!=null?AppConfig.cachedNameMap.get("900201") :  getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
                finish();
            }
        }, mEpisode.getEpisodeId(), movieSeries.getType(), false);
    }

    @Override
    public void showLightness() {
        // Seeds brightness from the system setting only once, scaling its 0 to 255 value to 0 to 1
        // and clamping it to 0.1 to 1.0; 128 gives about 0.5, shown as 5. Later calls keep the
        // value set by addLightness.
        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.bright_icon);
        try {
            if (brightness == 0) {
                brightness = android.provider.Settings.System.getInt(getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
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
     * Switches the screen to cast mode. It reuses the receiver's media when the receiver already
     * plays this asset, and otherwise fetches stream info and loads it. It then pauses and hides
     * the local player and its language and quality controls.
     */
    public void showRemoteController() {

        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen, AssetEvents.createAssetErrorBundle(channelName, assetTitle, ""));
        }
        seekBarController.setOnSeekBarChangeListener(this);
        if (sameContentOnCasting()) {
            startTimer();
        } else {
            callCheckAssetEntitlement(this, assetId, assetType, false);
        }
        playerController.pause();
        exoPlayerView.setVisibility(View.INVISIBLE);
        playerController.setVisibility(View.INVISIBLE);
        rlChromeCastPage.setVisibility(View.VISIBLE);
        lanBtn.setVisibility(View.GONE);
        showVideoQualityButton(false);
        if (lanPopUp != null && lanPopUp.isShowing()) {
            lanPopUp.dismiss();
        }
        playerController.endHideTimer();
        playerController.showChromeCastLayout();
        tvConnectTo.setText("Connected to Chromecast");

    }

    @Override
    public void showVolume() {
        volumeBrightBg.setVisibility(View.VISIBLE);
        volumeBrightPic.setImageResource(R.drawable.volume_icon);
        // Re-reads the system volume and scales it to the 0 to 10 display: stream volume 6 of 15
        // gives 4.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * maxVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            volumeBrightPic.setImageResource(R.drawable.quiet_icon);
            volumeBrightIndex.setText("MUTE");
        } else {
            volumeBrightIndex.setText(String.valueOf(currentVolume));
        }
    }

    public void startTimer() {
        // Always cancels the old timer and task first, because a cancelled Timer, or a TimerTask
        // that was already scheduled, cannot be scheduled again. The new task fires immediately
        // and then every 1000 ms.
        stopTimer();
        if (seekTimer == null) {
            seekTimer = new Timer();
        }
        if (seekTimerTask == null) {
            seekTimerTask = new SeekTimerTask();
        }
        seekTimer.schedule(seekTimerTask, 0, 1000);
    }

    /**
     * Stop seek timer.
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

    public class SeekTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the timer thread and only posts a message, leaving the view updates to
            // mHandler on the main thread.
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_UI, 1);
        }
    }
}
