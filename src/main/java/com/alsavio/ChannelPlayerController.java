/*
 * A LinearLayout overlay that sits over a live channel player: it inflates its own control layout
 * and lets the user step up or down through channels, type a channel number on a keypad, pick a
 * video quality and show or hide a channel list, while also moving playback to a Google Cast
 * receiver. A channel change goes through an entitlement request on AppConfig.dataSource; success
 * either hands the stream to the hosting ChannelExoplayer or, when casting, loads it on the
 * session's remote media client, after which updateUpcomingShow marks the current item. Cast
 * session events switch the view between the local ExoplayerView and the cast page. When not
 * casting, the controls hide themselves after a delay through a Handler message. The host must be
 * a ChannelExoplayer, must call setControllerPlayer before the player is used, and should pair
 * addChromeCastListener with removeChromeCastListener.
 */
package com.alsavio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.CastEvents;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.CustomData;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.PrefManager;
import com.fennofen.mioott.view.adapter.ChannelListAdapter;
import com.fennofen.mioott.view.customview.SelectorPopup;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ChannelPlayerController extends LinearLayout {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_header)
    TypefaceTextView tvHeader;
    @Bind(R.id.iv_channel_up)
    ImageButton ivChannelUp;
    @Bind(R.id.iv_channel_down)
    ImageButton ivChannelDown;
    @Bind(R.id.iv_channel_number)
    ImageButton ivChannelNumber;
    @Bind(R.id.iv_video_quality)
    TextView ivVideoQuality;
    @Bind(R.id.iv_channel_list)
    ImageButton ivChannelList;
    @Bind(R.id.ll_channel_list)
    LinearLayout llChannelList;
    @Bind(R.id.rl_channel_player_controller)
    RelativeLayout rlChannelPlayerController;
    @Bind(R.id.rl_channel_input_number)
    RelativeLayout rlChannelInputNumber;
    @Bind(R.id.lv_channels)
    ListView lvChannels;
    @Bind(R.id.bt_media_route)
    MediaRouteButton btMediaRoute;
    @Bind(R.id.iv_poster)
    ImageView ivPoster;
    @Bind(R.id.tv_connect_to)
    TypefaceTextView tvConnectTo;
    @Bind(R.id.rl_chrome_cast_page)
    RelativeLayout rlChromeCastPage;
    private Map<String, Integer> videoType;
    /**
     * The channel being played or cast. setInitChannel and updateUpcomingShow set it, and it can
     * stay null, which is why the cast callbacks and the entitlement helper check for null.
     */
    private ItemVO currentChannel;
    /**
     * Taken from the session manager in initView and replaced when a session starts or resumes.
     * isChrome reads it, so it decides which path most actions take.
     */
    private CastSession mCastSession;
    /**
     * Stays null when cast is unavailable according to CommonUtils.isCastAvailable. Every use in
     * this class checks for null first.
     */
    private CastContext mCastContext;
    private Context context;
    private IntroductoryOverlay mIntroductoryOverlay;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    /**
     * The wanted visibility of the channel list. refreshChannelListUI applies it to the ListView
     * and to the toggle button's background.
     */
    private boolean displayChannelList = false;
    private ExoplayerView exoplayerView;
    /**
     * The same object as context, cast once in initView and used for back navigation.
     */
    private ChannelExoplayer activity;
    /**
     * Item id of the current channel. It is used to find the list position in AppConfig.kidsItems
     * and to compare against the content id the cast receiver reports.
     */
    private String currentChannelID;
    /**
     * Kept so that a second tap on the quality button and hidePop can dismiss the popup that is
     * showing.
     */
    private SelectorPopup popup;
    private AQuery mAuery;
    @Bind(R.id.fl_one)
    FrameLayout flOne;
    @Bind(R.id.fl_two)
    FrameLayout flTwo;
    @Bind(R.id.fl_three)
    FrameLayout flThree;
    @Bind(R.id.fl_four)
    FrameLayout flFour;
    @Bind(R.id.fl_five)
    FrameLayout flFive;
    @Bind(R.id.fl_six)
    FrameLayout flSix;
    @Bind(R.id.fl_seven)
    FrameLayout flSeven;
    @Bind(R.id.fl_eight)
    FrameLayout flEight;
    @Bind(R.id.fl_nine)
    FrameLayout flNine;
    @Bind(R.id.fl_zero)
    FrameLayout flZero;
    @Bind(R.id.fl_delete)
    FrameLayout flDelete;
    @Bind(R.id.fl_enter)
    FrameLayout flEnter;
    @Bind(R.id.header_bar)
    LinearLayout headerBar;
    @Bind(R.id.et_channel_number)
    EditText etChannelNumber;
    /**
     * Digits typed on the keypad. They are cleared when the number panel is toggled or delete is
     * pressed, and copied into etChannelNumber after each keypad click.
     */
    private String channelInputNumber = "";
    /**
     * A Handler created with no looper argument is tied to the looper of the thread that builds
     * the view. Its only task is to hide the controls when MSG_HIDE_CONTROLLER arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_CONTROLLER) {
                // While casting, the controls stay visible, so a late hide message has no effect.
                if (!isChrome()) {
                    if (rlChannelPlayerController.getVisibility() == View.VISIBLE) {
                        rlChannelPlayerController.setVisibility(View.INVISIBLE);
                        // The quality popup is dismissed together with the controls so it does not
                        // stay on screen over a hidden panel.
                        hidePop();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    private final static int MSG_HIDE_CONTROLLER = 1;
    /**
     * startHideTimer posts this runnable and endHideTimer removes it. It does not hide anything
     * itself; it sends MSG_HIDE_CONTROLLER so the casting and visibility checks in handleMessage
     * decide.
     */
    private Runnable hideRunable = new Runnable() {
        @Override
        public void run() {
            //after hide time , send a msg to hide controller.
            handler.obtainMessage(MSG_HIDE_CONTROLLER)
                    .sendToTarget();
        }
    };

    /**
     * Each constructor stores context before calling initView, because initView inflates from it
     * and casts it to ChannelExoplayer.
     */
    public ChannelPlayerController(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public ChannelPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public ChannelPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();
    }

    /**
     * Check GET ASSET ENTITLEMENT call
     *
     * @param item channel to open
     */
    private void checkAssetEntitlementByUserId(final ItemVO item) {
        // Asks hideMessageFlagged for the item's id and type. Success with a StreamingInfoVO that
        // has a URL goes to the host's openChannelPlayer, either directly or, when a user token is
        // present, only after hideItemWithReason succeeds with that token. Any other result type
        // does nothing beyond dismissing progress.
        AppConfig.dataSource.hideMessageFlagged(context, new ResultCallback() {

            @Override
            public void onFailed(final Object message) {
                // Failure only dismisses the progress indicator and shows no message.
                CommonUtils.dismissProgress();
            }

            @Override
            public void onSuccess(Object obj) {
                CommonUtils.dismissProgress();
                if (obj instanceof StreamingInfoVO) {
                    StreamingInfoVO info = (StreamingInfoVO) obj;
                    if (TextUtils.isEmpty(info.getStreamingURL())) {
                        // The message comes from AppConfig.cachedNameMap under this key. The
                        // string resource is used only when the key maps to null.
                        Toast.makeText(context, AppConfig.cachedNameMap.get("900201") != null
                                        ? AppConfig.cachedNameMap.get("900201") : context.getString(R.string.error_stream_url),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // A non-empty user token adds a second request. The channel opens only
                        // from that request's success callback.
                        if (!TextUtils.isEmpty(info.getUserToken())) {
                            AppConfig.dataSource.hideItemWithReason(new ResultCallback() {
                                @Override
                                public void onFailed(Object obj) {
                                    // Unlike the URL error, this uses the fallback string when the
                                    // cached text is null or empty.
                                    String error = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))
                                            ? AppConfig.cachedNameMap.get("300203")
                                            : context.getString(R.string.error_stream_user_token_url);
                                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    ((ChannelExoplayer) context).openChannelPlayer(item.getItemId(), info);
                                }
                            }, info.getUserToken());
                        } else {
                            ((ChannelExoplayer) context).openChannelPlayer(item.getItemId(), info);
                        }
                    }
                }
            }
        }, item.getItemId(), item.getItemType(), false);
    }

    /**
     * Same request flow as checkAssetEntitlementByUserId, but it calls updateMessageFlagged and
     * ends in loadMediaInfo on the cast session instead of the local player. The null guard
     * matters because showRemoteController can pass a currentChannel that is still null.
     */
    private void chromeCastCheckAssetEntitlementByUserId(final ItemVO item) {
        if (item == null) return;
        AppConfig.dataSource.updateMessageFlagged(context, new ResultCallback() {

            @Override
            public void onFailed(final Object message) {
                CommonUtils.dismissProgress();
            }

            @Override
            public void onSuccess(Object obj) {
                CommonUtils.dismissProgress();
                if (obj instanceof StreamingInfoVO) {
                    // final lets the nested token callback pass the same info into loadMediaInfo.
                    final StreamingInfoVO info = (StreamingInfoVO) obj;
                    if (TextUtils.isEmpty(info.getStreamingURL())) {
                        Toast.makeText(context, AppConfig.cachedNameMap.get("900201") != null
                                        ? AppConfig.cachedNameMap.get("900201") : context.getString(R.string.error_stream_url),
                                Toast.LENGTH_LONG).show();
                    } else {
                        if (!TextUtils.isEmpty(info.getUserToken())) {
                            AppConfig.dataSource.hideItemWithReason(new ResultCallback() {
                                @Override
                                public void onFailed(Object obj) {
                                    String error = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203"))
                                            ? AppConfig.cachedNameMap.get("300203")
                                            : context.getString(R.string.error_stream_user_token_url);
                                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    loadMediaInfo(info, item);
                                }
                            }, info.getUserToken());
                        } else {
                            loadMediaInfo(info, item);
                        }
                    }
                }
            }
        }, item.getItemId(), item.getItemType(), false);
    }


    private Boolean isGPSAvailable() {
        return CommonUtils.isCastAvailable(context);
    }

    /**
     * Checks each link of the chain so that sameContentOnCasting can read the custom data without
     * a null dereference. A null session gives false.
     */
    private boolean isSessionMediaDataAvailable(CastSession session) {
        return session != null
                && session.getRemoteMediaClient() != null
                && session.getRemoteMediaClient().getMediaInfo() != null
                && session.getRemoteMediaClient().getMediaInfo().getCustomData() != null;
    }

    /**
     * Compares the content id in the receiver's custom data with currentChannelID, ignoring case:
     * a receiver id "CH10" and a current id "ch10" give true, and showRemoteController then skips
     * reloading. A missing session, missing data, failed parse or any empty id gives false.
     */
    private Boolean sameContentOnCasting() {
        boolean isSessionMediaData = isSessionMediaDataAvailable(mCastSession);
        if (isSessionMediaData) {
            // The JSON text of the custom data is parsed back into a CustomData. A null result
            // counts as different content.
            CustomData customData = CustomData
                    .getObjectFromJson(mCastSession.getRemoteMediaClient().getMediaInfo()
                            .getCustomData().toString());
            if (customData != null && !TextUtils.isEmpty(customData.getContentId())
                    && !TextUtils.isEmpty(currentChannelID)
                    && customData.getContentId().equalsIgnoreCase(currentChannelID)) {
                return true;
            } else return false;

        } else {
            return false;
        }
    }

    /**
     * Only builds the listener. Registration happens in addChromeCastListener, so initView must
     * run this first or a null listener would be registered.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                Timber.d("onSessionEnded");
                // An ended session takes the same path as a failed start or resume: back to local
                // playback.
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                Timber.d("onSessionResumed");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                Timber.d("onSessionResumeFailed");
                onApplicationDisconnected();
                // Failures are also reported to analytics, but only when
                // AppConfig.isNotificationEnabled is set.
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen,
                            CastEvents.createCastDeviceBundle((currentChannel != null ? currentChannel.getItemName() : ""),
                                    "onSessionResumeFailed"));
                }
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                Timber.d("onSessionStarted");
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                Timber.d("onSessionStartFailed");
                onApplicationDisconnected();
                if (AppConfig.isNotificationEnabled) {
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen,
                            CastEvents.createCastDeviceBundle((currentChannel != null ? currentChannel.getItemName() : ""),
                                    "onSessionStartFailed"));
                }
            }

            // The starting, ending and resuming transitions only log. The UI changes on the final
            // started, resumed, ended or failed events.
            @Override
            public void onSessionStarting(CastSession session) {
                Timber.d("onSessionStarting");
            }

            @Override
            public void onSessionEnding(CastSession session) {
                Timber.d("onSessionEnding");
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                Timber.d("onSessionResuming");
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                // A suspension shows a toast and may log analytics, but leaves the cast page and
                // the session as they are.
                Toast.makeText(context, R.string.connection_temp_lost, Toast.LENGTH_LONG).show();
                Timber.d("onSessionSuspended");
                if (AppConfig.isNotificationEnabled) {
                    String warningMessage = getResources().getString(R.string.connection_temp_lost);
                    ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen,
                            CastEvents.createCastDeviceBundle((currentChannel != null ? currentChannel.getItemName() : ""),
                                    warningMessage));
                }
            }

            private void onApplicationConnected(CastSession castSession) {
                Timber.d("onApplicationConnected:");
                // The session is stored before showRemoteController runs, because its
                // sameContentOnCasting check and later isChrome calls read mCastSession.
                mCastSession = castSession;
                showRemoteController();
            }

            private void onApplicationDisconnected() {
                Timber.d("onApplicationDisConnected:");
                // Acts only if a session was stored at some point. mCastSession is not cleared
                // here, so isChrome then depends on that session's own connected state.
                if (mCastSession != null) {
                    hideRemoteController();
                }
            }
        };
    }

    /**
     * Removes any overlay still showing, then builds and shows a new one only while the route
     * button is visible. The build is posted to a Handler on the current thread, so it runs after
     * the current work such as initView has finished.
     */
    private void showCastIntroOverlay() {
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
        if ((btMediaRoute != null) && (btMediaRoute.getVisibility() == View.VISIBLE)) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The builder needs an Activity, so context must be one. setSingleTime has the
                    // Cast framework show this overlay at most once, and the dismiss listener
                    // drops the reference.
                    mIntroductoryOverlay = new IntroductoryOverlay.Builder(
                            (Activity) context, btMediaRoute)
                            .setTitleText(context.getString(R.string.google_cast_intro)).setOverlayColor(R.color.red)
                            .setSingleTime()
                            .setOnOverlayDismissedListener(
                                    new IntroductoryOverlay.OnOverlayDismissedListener() {
                                        @Override
                                        public void onOverlayDismissed() {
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
     * @param isPrevious whether user have clicked channel up or down button.
     */
    private void switchNextChannel(boolean isPrevious) {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.liveTvChangeChannelUpDown, CastEvents.createEmptyCastBundle());
        }
        // currentIndex stays 0 when no item matches. With five items and the current one at index
        // 2, up (isPrevious true) picks index 1 and down picks index 3. From index 4, down gives
        // 5, which is not below the size, so the last-channel toast appears. From index 0, up
        // gives -1 and the first-channel toast appears.
        int currentIndex = 0;
        int i = 0;
        if (AppConfig.kidsItems != null) {
            for (i = 0; i < AppConfig.kidsItems.size(); i++) {
                // The match uses endsWith on the item id, so an item id ending in currentChannelID
                // counts as the current channel.
                if (AppConfig.kidsItems.get(i).getItemId().endsWith(currentChannelID)) {
                    currentIndex = i;
                    break;
                }
            }
        }
        ItemVO itemVO = null;
        if (!isPrevious) {
            if (null == AppConfig.kidsItems || AppConfig.kidsItems.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.last_channel), Toast.LENGTH_SHORT).show();
            } else {
                currentIndex++;
                if (currentIndex < AppConfig.kidsItems.size()) {
                    itemVO = AppConfig.kidsItems.get(currentIndex);
                } else {
                    Toast.makeText(context, context.getString(R.string.last_channel), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (null == AppConfig.kidsItems || AppConfig.kidsItems.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.first_channel), Toast.LENGTH_SHORT).show();
            } else {
                currentIndex--;
                if (currentIndex >= 0) {
                    itemVO = AppConfig.kidsItems.get(currentIndex);
                } else {
                    Toast.makeText(context, context.getString(R.string.first_channel), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Only a found neighbour triggers a request. The cast state chooses between the cast path
        // and the local entitlement path.
        if (itemVO != null) {
            if (isChrome()) {
                chromeCastCheckAssetEntitlementByUserId(itemVO);
            } else {
                checkAssetEntitlementByUserId(itemVO);
            }
        }
    }

    public void addChromeCastListener() {
        if (mCastContext != null) {
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    /**
     * Cancels a pending auto-hide. A hide message already queued by the runnable is not removed.
     */
    public void endHideTimer() {
        handler.removeCallbacks(hideRunable);
    }

    public void hidePop() {
        // The popup is dismissed only while it is showing and CommonUtils.isContextAlive reports
        // the context as alive.
        if (popup != null && popup.isShowing() && CommonUtils.isContextAlive(context)) {
            popup.dismiss();
        }
    }

    /**
     * Restores the local player and the quality button, then always re-requests the current
     * channel through the local entitlement path. exoplayerView must already be set.
     */
    public void hideRemoteController() {
        rlChromeCastPage.setVisibility(View.INVISIBLE);
        exoplayerView.setVisibility(View.VISIBLE);
        ivVideoQuality.setVisibility(View.VISIBLE);
        if (currentChannel != null) {
            checkAssetEntitlementByUserId(currentChannel);
        }
    }

    /**
     * The order matters. It sets layout params, inflates the tablet or phone layout, binds fields,
     * sets up cast and finally adds the inflated view as a child. Cast objects are created only
     * when cast is available.
     */
    public void initView() {
        android.widget.LinearLayout.LayoutParams layoutparams =
                new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.CENTER;
        setLayoutParams(layoutparams);
        // AppConfig.isRefreshRequired picks the tablet layout. The same flag later widens the
        // channel list to 300 dp and skips the 14 sp header size.
        View view = LayoutInflater.from(context).inflate(AppConfig.isRefreshRequired ? R.layout.channel_player_controller_view_tablet :
                R.layout.channel_player_controller_view, null, false);
        // Binding must come before any @Bind field is used below, including btMediaRoute and
        // llChannelList.
        ButterKnife.bind(this, view);
        mAuery = new AQuery(this);
        if (isGPSAvailable()) {
            mCastContext = CastContext.getSharedInstance(context);
        }
        if (mCastContext != null) {
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            // The intro overlay is offered only when the cast state is anything other than
            // NO_DEVICES_AVAILABLE.
            if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                showCastIntroOverlay();
            }
        }
        CastButtonFactory.setUpMediaRouteButton(this.context,
                this.btMediaRoute);
        // The route button is always set up, then disabled and removed from layout when cast is
        // unavailable.
        if (!isGPSAvailable()) {
            btMediaRoute.setEnabled(false);
            btMediaRoute.setVisibility(View.GONE);
        }
        // This cast fails at runtime if the hosting context is not a ChannelExoplayer.
        this.activity = (ChannelExoplayer) context;
        setupCastListener();

        if (AppConfig.isRefreshRequired) {
            if (llChannelList != null) {
                // The list's parent in the tablet layout must give RelativeLayout params. The
                // width is changed before addView, so the first layout pass already uses 300 dp.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llChannelList.getLayoutParams();
                params.width = DisplayUtils.dpToPx(context, 300);
            }
        }
        if (tvHeader != null && !AppConfig.isRefreshRequired) {
            // TextView.setTextSize with a plain float uses sp units.
            tvHeader.setTextSize(14);
        }
        addView(view);
    }

    public boolean isChrome() {

        // Connecting counts as casting too, so the UI changes to cast behaviour before the session
        // is fully up.
        return mCastSession != null && (mCastSession.isConnected() || mCastSession.isConnecting());
    }

    public void loadMediaInfo(StreamingInfoVO info, ItemVO item) {
        if (CommonUtils.isContextAlive(context)) {
            // The poster is loaded first, so it updates even when the early return below skips the
            // load.
            Glide.with(context).load(item.getItemIcon()).into(ivPoster);
        }
        // The host builds the cast MediaInfo from the stream info and the item.
        MediaInfo mediaInfo = ((ChannelExoplayer) context).getMetaData(info, item);
        // Without a remote media client nothing is loaded, and the list refresh, channel update
        // and progress dismissal below are skipped too.
        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null)
            return;
        // Playback starts automatically from position 0 on the receiver.
        mCastSession.getRemoteMediaClient().load(new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .setCurrentTime(0).build());
        refreshChannelListUI();
        // Passing false reuses the ListView's existing adapter, so an earlier updateUpcomingShow
        // call with true must already have installed a ChannelListAdapter.
        updateUpcomingShow(item.getItemId(), false);
        CommonUtils.dismissProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not casting, a touch on hidden controls shows them and starts the hide timer. A
        // touch on visible controls first closes the channel list if it is open, otherwise hides
        // the controls. The checks after that hide the controls again unless the number panel is
        // open, in which case they close the panel. For example, with the list open and the panel
        // closed, one touch closes the list and also hides the controls.
        if (!isChrome()) {
            if (rlChannelPlayerController.getVisibility() != View.VISIBLE) {
                rlChannelPlayerController.setVisibility(View.VISIBLE);
                startHideTimer();
            } else {
                if (lvChannels.getVisibility() == View.VISIBLE) {
                    lvChannels.setVisibility(View.GONE);
                    displayChannelList = false;
                    ivChannelList.setBackgroundColor(Color.parseColor("#00000000"));
                } else {
                    rlChannelPlayerController.setVisibility(View.INVISIBLE);
                    endHideTimer();
                }
                hidePop();
                if (rlChannelInputNumber.getVisibility() != View.VISIBLE) {
                    rlChannelPlayerController.setVisibility(View.INVISIBLE);
                    endHideTimer();
                } else {
                    rlChannelInputNumber.setVisibility(View.GONE);
                }
            }
        } else {
            // While casting, a touch only closes the number panel, or cancels the timer if the
            // panel is already closed.
            if (rlChannelInputNumber.getVisibility() != View.VISIBLE) {
                endHideTimer();
            } else {
                rlChannelInputNumber.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    @OnClick({R.id.iv_back, R.id.iv_channel_up, R.id.iv_channel_down, R.id.iv_video_quality, R.id.iv_channel_list,
            R.id.fl_one, R.id.fl_two, R.id.fl_three, R.id.fl_four, R.id.fl_five, R.id.fl_six,
            R.id.fl_seven, R.id.fl_eight, R.id.fl_nine, R.id.fl_zero, R.id.fl_delete, R.id.fl_enter, R.id.iv_channel_number})
    public void onViewClicked(View view) {
        // Header buttons return directly. Keypad cases break out of the switch so the final
        // setText copies channelInputNumber into the number field. Channel up, down, list and
        // number act only for a logged-in user.
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                return;
            case R.id.iv_channel_up:
                if (AppConfig.isUserLoggedIn()) {
                    switchNextChannel(true);
                }
                return;
            case R.id.iv_channel_down:
                if (AppConfig.isUserLoggedIn()) {
                    switchNextChannel(false);
                }
                return;

            case R.id.iv_video_quality:
                List<String> list = new ArrayList<>();
                // The quality labels are the keys of exoplayerView.changeSelectorByP(), in that
                // map's iteration order.
                for (Map.Entry<String, Integer> entry : exoplayerView.changeSelectorByP().entrySet()) {
                    list.add(entry.getKey());
                }

                int[] location = new int[2];
                ivVideoQuality.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                // A second tap while the popup is showing closes it. Otherwise a new popup is
                // built from the button's screen x minus 20 dp and a 50 dp value.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup = new SelectorPopup(context, view, x - DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, 50),
                            list, exoplayerView, exoplayerView.changeSelectorByP(), ivVideoQuality);
                    popup.show();
                }
                return;
            case R.id.iv_channel_list:
                // The list toggle does nothing while casting. It closes the number panel first so
                // the two panels are not open together.
                if (AppConfig.isUserLoggedIn() && !isChrome()) {
                    if (rlChannelInputNumber.getVisibility() == View.VISIBLE) {
                        rlChannelInputNumber.setVisibility(View.GONE);
                    }
                    if (displayChannelList) {
                        displayChannelList = false;
                    } else {
                        displayChannelList = true;
                    }
                    refreshChannelListUI();
                }
                return;
            case R.id.iv_channel_number:
                if (AppConfig.isUserLoggedIn()) {
                    // Each toggle of the keypad starts from an empty number. While casting the
                    // list is forced on, and otherwise it is forced off. The hide timer is
                    // cancelled so the controls stay up while typing.
                    channelInputNumber = "";
                    etChannelNumber.setText(channelInputNumber);
                    if (rlChannelInputNumber.getVisibility() == View.GONE) {
                        rlChannelInputNumber.setVisibility(View.VISIBLE);
                    } else {
                        rlChannelInputNumber.setVisibility(View.GONE);
                    }
                    if (!isChrome()) {
                        displayChannelList = false;
                    } else {
                        displayChannelList = true;
                    }
                    refreshChannelListUI();
                    endHideTimer();
                }
                return;
            // Digits are only appended; there is no length limit here.
            case R.id.fl_one:
                channelInputNumber = channelInputNumber + "1";
                break;
            case R.id.fl_two:
                channelInputNumber = channelInputNumber + "2";

                break;
            case R.id.fl_three:
                channelInputNumber = channelInputNumber + "3";

                break;
            case R.id.fl_four:
                channelInputNumber = channelInputNumber + "4";

                break;
            case R.id.fl_five:
                channelInputNumber = channelInputNumber + "5";

                break;

            case R.id.fl_six:
                channelInputNumber = channelInputNumber + "6";
                break;

            case R.id.fl_seven:
                channelInputNumber = channelInputNumber + "7";
                break;

            case R.id.fl_eight:
                channelInputNumber = channelInputNumber + "8";
                break;

            case R.id.fl_nine:
                channelInputNumber = channelInputNumber + "9";
                break;
            case R.id.fl_zero:
                channelInputNumber = channelInputNumber + "0";
                break;

            // Delete clears the whole number rather than removing the last digit.
            case R.id.fl_delete:
                channelInputNumber = "";
                break;

            case R.id.fl_enter:
                // The check reads the displayed field text rather than channelInputNumber and
                // needs more than two characters: "12" is rejected and "123" goes on to the
                // lookup.
                if (etChannelNumber.getText().toString().length() > 2) {
                    String channelNO = etChannelNumber.getText().toString();
                    ItemVO channelItem = new ItemVO();
                    if (AppConfig.isNotificationEnabled) {
                        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.liveTvChangeChannelNumber, CastEvents.createChannelNameBundle(channelNO));
                    }
                    if (null != AppConfig.kidsItems && !AppConfig.kidsItems.isEmpty()) {
                        // The loop does not break, so if several items share the number the last
                        // one wins.
                        for (ItemVO item : AppConfig.kidsItems) {
                            if (channelNO.equals(item.getChannelNO())) {
                                channelItem = item;
                            }
                        }
                    }
                    // channelItem stays the fresh ItemVO when nothing matches, and the emptiness
                    // of its channel number decides between opening a channel and showing the
                    // error toast.
                    if (!TextUtils.isEmpty(channelItem.getChannelNO())) {
                        if (isChrome()) {
                            chromeCastCheckAssetEntitlementByUserId(channelItem);
                        } else {
                            checkAssetEntitlementByUserId(channelItem);
                        }
                    } else {
                        Toast.makeText(this.context, "Please enter right channel number.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this.context, "Please enter right channel number.", Toast.LENGTH_LONG).show();
                }
                // Whatever the outcome, enter closes the number panel and restarts the auto-hide
                // timer.
                if (rlChannelInputNumber.getVisibility() == View.VISIBLE) {
                    rlChannelInputNumber.setVisibility(View.GONE);
                }
                startHideTimer();
                return;
            default:
                return;
        }
        // Only the keypad digit and delete cases reach this line.
        etChannelNumber.setText(channelInputNumber);
    }

    /**
     * pause and resume delegate to the player, so setControllerPlayer must have been called first.
     */
    public void pause() {
        exoplayerView.pause();
    }

    /**
     * Applies displayChannelList. When the list is shown, the toggle gets a grey background and
     * the list scrolls to the item whose id equals currentChannelID, or to position 0 when there
     * is no match. When hidden, the toggle gets a fully transparent background.
     */
    public void refreshChannelListUI() {
        if (displayChannelList) {
            if (ivChannelList != null) {
                ivChannelList.setBackgroundColor(Color.parseColor("#666666"));
            }

            if (lvChannels != null) {
                lvChannels.setVisibility(View.VISIBLE);
                int index = 0;
                if (null != AppConfig.kidsItems && !AppConfig.kidsItems.isEmpty()) {
                    for (int i = 0; i < AppConfig.kidsItems.size(); i++) {
                        ItemVO vo = AppConfig.kidsItems.get(i);
                        if (currentChannelID.equals(vo.getItemId())) {
                            index = i;
                            break;
                        }
                    }
                }
                lvChannels.setSelection(index);
            }
        } else {
            if (lvChannels != null) {
                lvChannels.setVisibility(View.GONE);
            }
            if (ivChannelList != null) {
                ivChannelList.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    public void removeChromeCastListener() {
        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    public void resume() {
        exoplayerView.start();
    }

    public void setControllerPlayer(ExoplayerView playerView) {
        this.exoplayerView = playerView;
    }

    /**
     * Logged-out users are looked up in AppConfig.allItems. Logged-in users are looked up in
     * AppConfig.kidsItems first, with allItems as a fallback only while currentChannel is still
     * null. Loops do not break, so the last match wins, and a miss keeps the previous
     * currentChannel. The poster loads only when the context is alive and an icon exists.
     */
    public void setInitChannel(String channelId) {
        if (!AppConfig.isUserLoggedIn()) {
            for (ItemVO item : AppConfig.allItems) {
                if (channelId.equals(item.getItemId())) {
                    currentChannel = item;
                }
            }
            if (!CommonUtils.isContextAlive(context) || currentChannel == null || currentChannel.getItemIcon() == null) {
                return;
            }
        } else {
            if (null != AppConfig.kidsItems && !AppConfig.kidsItems.isEmpty()) {
                for (ItemVO item : AppConfig.kidsItems) {
                    if (channelId.equals(item.getItemId())) {
                        currentChannel = item;
                    }
                }
                if (currentChannel == null) {

                    for (ItemVO item : AppConfig.allItems) {
                        if (channelId.equals(item.getItemId())) {
                            currentChannel = item;
                        }
                    }
                }
                if (!CommonUtils.isContextAlive(context) || currentChannel == null || currentChannel.getItemIcon() == null) {
                    return;
                }
            } else {
                for (ItemVO item : AppConfig.allItems) {
                    if (channelId.equals(item.getItemId())) {
                        currentChannel = item;
                    }
                }
                if (!CommonUtils.isContextAlive(context) || currentChannel == null || currentChannel.getItemIcon() == null) {
                    return;
                }
            }
        }
        Glide.with(context).load(currentChannel.getItemIcon()).into(ivPoster);
    }

    public void setTitle(String title) {
        tvHeader.setText(title);
    }

    /**
     * Switches the UI to cast mode: it restores the last channel for logged-out users, loads the
     * channel on the receiver unless it is already playing there, stops and hides the local
     * player, shows the cast page and header, hides the quality button and cancels the hide timer.
     */
    public void showRemoteController() {
        if (AppConfig.isNotificationEnabled) {
            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.featuresBigScreen,
                    CastEvents.createCastDeviceBundle((currentChannel != null ? currentChannel.getItemName() : ""), ""));
        }
        if (!AppConfig.isUserLoggedIn()) {
            // LAST_CHANNEL_ASSETID is written by updateUpcomingShow, and it is the only place in
            // this class that stores it.
            setInitChannel(PrefManager.getInstance(getContext()).getString2("LAST_CHANNEL_ASSETID", ""));
            currentChannelID = PrefManager.getInstance(getContext()).getString2("LAST_CHANNEL_ASSETID", "");
        }
        rlChannelPlayerController.setVisibility(View.VISIBLE);
        CommonUtils.dismissProgress();
        // A resumed session that already plays currentChannelID is left alone and not reloaded.
        if (!sameContentOnCasting()) {
            chromeCastCheckAssetEntitlementByUserId(currentChannel);
        }
        if (exoplayerView != null) {
            exoplayerView.stopPlayback();
            exoplayerView.setVisibility(View.INVISIBLE);
        }
        rlChromeCastPage.setVisibility(View.VISIBLE);
        // The flag is set but refreshChannelListUI is not called here, so the list appears on its
        // next refresh.
        displayChannelList = true;
        headerBar.setVisibility(View.VISIBLE);
        ivChannelList.setBackgroundColor(Color.parseColor("#00000000"));
        ivVideoQuality.setVisibility(View.GONE);
        endHideTimer();
        tvConnectTo.setText("Connected to Chromecast");
    }

    public void startHideTimer() {
        // Removing first means repeated calls restart one 10 second window instead of queuing
        // several hides.
        handler.removeCallbacks(hideRunable);
        handler.postDelayed(hideRunable, 10000);//10s later, will hide myself.
    }

    public void startToChromeCast() {
        // Acts only on a fully connected session, not a connecting one. The channel id comes from
        // preferences when no channel is known yet.
        if ((mCastSession != null) && mCastSession.isConnected()) {
            if (currentChannel == null) {
                setInitChannel(PrefManager.getInstance(getContext()).getString2("LAST_CHANNEL_ASSETID", ""));
                currentChannelID = PrefManager.getInstance(getContext()).getString2("LAST_CHANNEL_ASSETID", "");
            } else {
                currentChannelID = currentChannel.getItemId();
            }
            showRemoteController();
        }
    }

    /**
     * Sets currentChannelID, then in AppConfig.kidsItems flags each matching item as current and
     * clears the flag on the rest, stores the match as currentChannel and in preferences, and
     * remembers its position. isFirstUpdate installs a new ChannelListAdapter; otherwise the
     * existing adapter is notified. The title comes from CommonUtils.getProgramTitle.
     */
    public void updateUpcomingShow(String showId, boolean isFirstUpdate) {
        currentChannelID = showId;
        int index = 0;
        if (null != AppConfig.kidsItems && !AppConfig.kidsItems.isEmpty()) {
            for (int i = 0; i < AppConfig.kidsItems.size(); i++) {
                ItemVO vo = AppConfig.kidsItems.get(i);
                if (currentChannelID.equals(vo.getItemId())) {
                    vo.setCurrent(true);
                    currentChannel = vo;
                    PrefManager.getInstance(getContext()).putString2("LAST_CHANNEL_ASSETID", currentChannel.getItemId());
                    index = i;
                } else {
                    vo.setCurrent(false);
                }
            }
        }
        if (isFirstUpdate) {
            ChannelListAdapter channelListAdapter = new ChannelListAdapter(context, AppConfig.kidsItems, this);
            lvChannels.setAdapter(channelListAdapter);
        } else {
            ((ChannelListAdapter) lvChannels.getAdapter()).notifyDataSetChanged();
        }
        // Position 0 is used when no item matches the id.
        lvChannels.setSelection(index);
        setTitle(CommonUtils.getProgramTitle(showId));
    }
}
