/*
 * Shows and hides VOD controls over ExoplayerView through one Handler. A delayed hide runnable
 * posts MSG_HIDE_CONTROLLER, and while the controls are visible MSG_UPDATE_PROGRESS repeats every
 * second to refresh the button icon, seek bar and times. The host must call setControllerPlayer
 * before play, pause or quality changes, and may pass its top bar with setChromeCastLayout so the
 * bar shows and hides with the controls. Seek bar positions are thousandths of the duration and
 * become milliseconds only when a drag ends.
 */
package com.alsavio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.view.customview.LanguagePopup;
import com.fennofen.mioott.view.customview.SelectorPopup;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VOD controls over ExoplayerView: play/pause, a seek bar with the current and total time, and
 * the video quality popup. The controls and the host's top bar (setChromeCastLayout) hide 10 s
 * after being shown; a touch shows them again. The VOD sibling of ChannelPlayerController.
 */
public class PlayerController extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final static int MSG_HIDE_CONTROLLER = 1;
    private final static int MSG_UPDATE_PROGRESS = 2;
    /**
     * The seek bar runs from 0 to this many steps of the duration.
     */
    private final static int SEEK_MAX = 1000;
    private Context context;
    private ExoplayerView exoplayerView;
    private RelativeLayout rlPlayerController;
    private ImageButton ibPlayPause;
    private SeekBar seekBar;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private TextView tvVideoQuality;
    private RelativeLayout chromeCastLayout;
    private SelectorPopup popup;
    private LanguagePopup lanPopup;
    private boolean dragging;

    /**
     * The no-argument Handler runs on the thread that builds the view; the progress message
     * re-sends itself every 1000 ms until setControlsVisible(false) or endHideTimer removes it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_CONTROLLER) {
                // A timed hide also dismisses any open popup.
                setControlsVisible(false);
                hidePop();
            } else if (msg.what == MSG_UPDATE_PROGRESS) {
                updateProgress();
                sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * startHideTimer queues this for 10 s, and removing it by identity cancels a pending hide.
     */
    private Runnable hideRunable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(MSG_HIDE_CONTROLLER).sendToTarget();
        }
    };

    public PlayerController(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.gravity = Gravity.CENTER;
        setLayoutParams(layoutparams);
        // Inflated with no parent, then added at the end of initView as this view's child.
        View view = LayoutInflater.from(context).inflate(R.layout.player_controller_view, null, false);
        rlPlayerController = view.findViewById(R.id.rl_player_controller);
        ibPlayPause = view.findViewById(R.id.ib_play_pause);
        seekBar = view.findViewById(R.id.seek_bar_controller);
        tvCurrentTime = view.findViewById(R.id.tv_current_time);
        tvTotalTime = view.findViewById(R.id.tv_total_time);
        tvVideoQuality = view.findViewById(R.id.tv_video_quality);
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(this);
        ibPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setControllerPlayer are ignored.
                if (exoplayerView == null) {
                    return;
                }
                if (exoplayerView.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
                // Every tap restarts the 10 s countdown.
                startHideTimer();
            }
        });
        addView(view);
    }

    public void setControllerPlayer(ExoplayerView playerView) {
        this.exoplayerView = playerView;
    }

    /**
     * The host's top bar (back, title, cast and language buttons), shown and hidden with the
     * controls.
     */
    public void setChromeCastLayout(RelativeLayout layout) {
        this.chromeCastLayout = layout;
    }

    /**
     * While casting the top bar stays up, so the cast button can end the session.
     */
    public void showChromeCastLayout() {
        if (chromeCastLayout != null) {
            chromeCastLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the controls and keeps the time and seek bar up to date.
     */
    public void showController() {
        setControlsVisible(true);
    }

    private void setControlsVisible(boolean visible) {
        // INVISIBLE keeps the layout space, and onTouchEvent reads this visibility to decide
        // between showing and hiding.
        rlPlayerController.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (chromeCastLayout != null) {
            chromeCastLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        // Removing before sending keeps a single progress loop, even when showController is called
        // twice in a row.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        if (visible) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    private void updateProgress() {
        if (exoplayerView == null) {
            return;
        }
        ibPlayPause.setImageResource(exoplayerView.isPlaying() ? R.drawable.action_bar_pause : R.drawable.action_bar_start);
        int duration = exoplayerView.getDuration();
        int position = exoplayerView.getCurrentPosition();
        // With a duration of 0 or less the bar and total time are left alone and only the current
        // time is updated.
        if (duration > 0) {
            // While the user drags, the loop leaves the thumb and the time as the drag sets them.
            if (!dragging) {
                // Example: position 30 000 ms of 120 000 ms gives 30 000 * 1000 / 120 000 = 250;
                // the long product avoids int overflow once the position passes 2 147 483 ms.
                seekBar.setProgress((int) ((long) position * SEEK_MAX / duration));
            }
            // Example: 40 percent buffered gives 400 on the 0..1000 scale.
            seekBar.setSecondaryProgress(exoplayerView.getBufferPercentage() * SEEK_MAX / 100);
            // formatElapsedTime takes seconds: 3 725 000 ms gives 3725 s, shown as "1:02:05".
            tvTotalTime.setText(DateUtils.formatElapsedTime(duration / 1000));
        }
        if (!dragging) {
            // A negative position is shown as zero.
            tvCurrentTime.setText(DateUtils.formatElapsedTime(Math.max(position, 0) / 1000));
        }
    }

    /**
     * Removing first restarts the countdown, so at most one hide is pending.
     */
    public void startHideTimer() {
        handler.removeCallbacks(hideRunable);
        handler.postDelayed(hideRunable, 10000);
    }

    public void endHideTimer() {
        handler.removeCallbacks(hideRunable);
        // Cancels both the pending hide and the progress loop.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    public void pause() {
        // Requires setControllerPlayer to have run; unlike the button's listener, there is no null
        // check here.
        exoplayerView.pause();
    }

    public void resume() {
        exoplayerView.start();
    }

    public void setTitle(String title) {
        if (chromeCastLayout != null) {
            TextView header = chromeCastLayout.findViewById(R.id.tv_header);
            if (header != null) {
                header.setText(title);
            }
        }
    }

    public void setLanPopup(LanguagePopup lanPopup) {
        this.lanPopup = lanPopup;
    }

    public void hidePop() {
        // Popups are dismissed only while isContextAlive reports the context alive.
        if (popup != null && popup.isShowing() && CommonUtils.isContextAlive(context)) {
            popup.dismiss();
        }
        if (lanPopup != null && lanPopup.isShowing() && CommonUtils.isContextAlive(context)) {
            lanPopup.dismiss();
        }
    }

    /**
     * Lists the qualities of changeSelectorByP() below the anchor; a second tap closes the list.
     */
    public void changeVideoQuality(View anchor) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return;
        }
        // The map's keys become the list labels; the map, the player and the quality label are
        // handed to SelectorPopup together with that list.
        Map<String, Integer> qualities = exoplayerView.changeSelectorByP();
        List<String> list = new ArrayList<>(qualities.keySet());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The list opens 20 dp left of the anchor's left edge, directly below the anchor.
        popup = new SelectorPopup(context, anchor, location[0] - DisplayUtils.dpToPx(context, 20), location[1] + anchor.getHeight(),
                list, exoplayerView, qualities, tvVideoQuality);
        popup.show();
        // Opening the list restarts the countdown, and the timed hide closes the list with the
        // controls.
        startHideTimer();
    }

    /**
     * A touch on hidden controls shows them for 10 s; a touch on shown controls hides them. The
     * touch is not consumed, so the player's brightness and volume gestures still get it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (rlPlayerController.getVisibility() != View.VISIBLE) {
                showController();
                startHideTimer();
            } else {
                // Hiding also cancels the countdown and the progress loop and closes the popups.
                setControlsVisible(false);
                endHideTimer();
                hidePop();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the time; the loop's own setProgress calls do not.
        if (fromUser && exoplayerView != null) {
            // Example: duration 120 000 ms and progress 250 give 120 000 * 250 / 1000 / 1000 = 30
            // s, shown as "00:30".
            tvCurrentTime.setText(DateUtils.formatElapsedTime((long) exoplayerView.getDuration() * progress / SEEK_MAX / 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        // The pending hide is cancelled so the controls stay up for the whole drag.
        handler.removeCallbacks(hideRunable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        if (exoplayerView != null && exoplayerView.getDuration() > 0) {
            // Example: progress 500 of 120 000 ms seeks to 60 000 ms; with a duration of 0 or less
            // no seek is made.
            exoplayerView.seekTo((int) ((long) exoplayerView.getDuration() * seekBar.getProgress() / SEEK_MAX));
        }
        // The countdown starts again once the drag ends.
        startHideTimer();
    }
}
