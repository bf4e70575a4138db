/*
 * Overlays the player with a header bar and a control panel that taps show or hide, and that hides
 * itself after ten seconds. A Handler created with the view carries the delayed hide:
 * startHideTimer posts a Runnable, the Runnable sends a message, and the Handler hides the panel;
 * endHideTimer cancels the pending hide. The host must pass in the player through
 * setControllerPlayer before pause or resume are called, and the back button forwards to the
 * host's onBackPressed. checkAssetEntitlementByUserId fetches streaming details for a channel
 * through the shared data source and asks a ChannelExoplayer context to open it.
 */
package com.alsavio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;

public class DRModeChannelPlayerController extends LinearLayout {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.header_bar)
    LinearLayout headerBar;
    @Bind(R.id.rl_channel_player_controller)
    RelativeLayout rlChannelPlayerController;
    @Bind(R.id.tv_header)
    TypefaceTextView tvHeader;
    private Context context;
    /**
     * The message code that the handler treats as "hide the control panel".
     */
    private static final int MSG_HIDE_CONTROLLER = 1;
    private ExoplayerView exoplayerView;
    private ItemVO currentChannel;
    private DRModeChannelExoplayer activity;
    private String channelInputNumber = "";
    private String currentChannelID;

    /**
     * Each constructor stores the context before initView, which inflates with it and casts it to
     * the host activity.
     */
    public DRModeChannelPlayerController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DRModeChannelPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DRModeChannelPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }


    /**
     * Asks the data source for the channel's streaming info, and both failure and success dismiss
     * the shared progress dialog first. An empty streaming URL shows an error toast (the cached
     * message if present, otherwise the string resource) and stops. With a user token, a second
     * call must succeed before the channel opens. Without one, the channel opens directly. Results
     * that are not StreamingInfoVO are ignored.
     */
    private void checkAssetEntitlementByUserId(final ItemVO ch) {

        AppConfig.dataSource.hideMessageFlagged(context, new ResultCallback() {
            @Override
            public void onFailed(Object error) {
                CommonUtils.dismissProgress();
            }

            @Override
            public void onSuccess(Object object) {
                CommonUtils.dismissProgress();
                if (object instanceof StreamingInfoVO) {
                    final StreamingInfoVO streamingInfo = (StreamingInfoVO) object;
                    if (TextUtils.isEmpty(streamingInfo.getStreamingURL())) {
                        Toast.makeText(context, AppConfig.cachedNameMap.get("900201") != null ? AppConfig.cachedNameMap.get("900201") : context.getString(R.string.error_stream_url), Toast.LENGTH_LONG).show();
                        return;
                    }
                    UserInfoBean userInfo = AppConfig.userInfoBean;
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    }
                    if (!TextUtils.isEmpty(streamingInfo.getUserToken())) {
                        AppConfig.dataSource.hideItemWithReason(
                                new ResultCallback() {
                                    @Override
                                    public void onFailed(Object data) {
                                        String message = !TextUtils.isEmpty(AppConfig.cachedNameMap.get("300203")) ? AppConfig.cachedNameMap.get("300203") : context.getString(R.string.error_stream_user_token_url);
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        ((ChannelExoplayer) context).openChannelPlayer(ch.getItemId(), streamingInfo);

                                    }
                                },
                                streamingInfo.getUserToken());
                    } else {
                        ((ChannelExoplayer) context).openChannelPlayer(ch.getItemId(), streamingInfo);
                    }
                }
            }
        }, ch.getItemId(), ch.getItemType(), false);
    }


    /**
     * Cancels a hide that has not yet fired, so the panel keeps the state a touch just gave it.
     */
    public void endHideTimer() {

        handler.removeCallbacks(hideRunable);
    }


    /**
     * Uses the tablet layout when AppConfig.isRefreshRequired is set, and shrinks the header to
     * 14sp on the other layout. Inflating with no parent drops the XML root's layout params, so
     * the view is added with default LinearLayout params. The cast means the controller only works
     * inside a DRModeChannelExoplayer.
     */
    public void initView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        View view = LayoutInflater.from(context).inflate(AppConfig.isRefreshRequired ? R.layout.dr_mode_channel_player_controller_view_tablet : R.layout.dr_mode_channel_player_controller_view, null, false);
        ButterKnife.bind(this, view);
        activity = (DRModeChannelExoplayer) context;
        if (tvHeader != null && !AppConfig.isRefreshRequired) {
            tvHeader.setTextSize(14);
        }
        addView(view);
    }

    /**
     * Delegates to the player given to setControllerPlayer, and is called from the activity's
     * onPause. It and resume fail on null if no player was set.
     */
    public void pause() {
        exoplayerView.pause();

    }

    public void resume() {
        exoplayerView.start();
    }


    public void setControllerPlayer(ExoplayerView playerController) {
        exoplayerView = playerController;
    }

    public void setTitle(String title) {
        tvHeader.setText(title);
    }

    /**
     * Removing first makes each call restart the ten-second countdown instead of stacking several
     * hides.
     */
    public void startHideTimer() {

        handler.removeCallbacks(hideRunable);
        handler.postDelayed(hideRunable, 10000L);
    }


    /**
     * Field initializers run before any constructor body, so this Runnable and the handler exist
     * before initView or any timer call.
     */
    private Runnable hideRunable = new Runnable() {
        public void run() {
            handler.obtainMessage(MSG_HIDE_CONTROLLER).sendToTarget();
        }
    };

    /**
     * The no-argument Handler runs on the looper of the thread that creates the view. INVISIBLE
     * keeps the panel's layout space while hiding it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLLER:
                    if (rlChannelPlayerController.getVisibility() == View.VISIBLE) {
                        rlChannelPlayerController.setVisibility(View.INVISIBLE);

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Each touch toggles the panel: hiding it cancels the timer, and showing it restarts the
     * timer. The super result decides whether later events of the same gesture arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rlChannelPlayerController.getVisibility() == View.VISIBLE) {
            rlChannelPlayerController.setVisibility(View.INVISIBLE);
            endHideTimer();
        } else {
            rlChannelPlayerController.setVisibility(View.VISIBLE);
            startHideTimer();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only iv_back is bound to this method. Its click goes to the activity's onBackPressed, which
     * closes the player screen.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {

            activity.onBackPressed();
        }

    }
}
