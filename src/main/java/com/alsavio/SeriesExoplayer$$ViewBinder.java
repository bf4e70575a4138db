/*
 * Wires the SeriesExoplayer activity to its layout. bind looks up each view by its resource id in
 * the source, casts it to the declared field type and stores it on the target, and unbind later
 * clears those same fields. Seven of the views also get a click listener that forwards to the
 * single onViewClicked method, which tells them apart by view id: the back, language, video
 * quality, cast pause, rewind and fast forward buttons, and the remote button container. bind has
 * to run before any code reads these fields.
 */
package com.alsavio;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;

/**
 * Typed on T so the same binder serves SeriesExoplayer or any subclass; every assignment writes
 * through the target's package-private fields, which this class can reach because it sits in the
 * same package.
 */
public class SeriesExoplayer$$ViewBinder<T extends SeriesExoplayer> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which fails with an error quoting the descriptive
     * string when the id is absent from source. A layout missing any of these ids therefore stops
     * binding at that view instead of leaving a null field. castView then checks the view against
     * the field type. target is final because the anonymous listeners below capture it.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.exoPlayerView = (ExoplayerView) finder.castView((View) finder.findRequiredView(source, R.id.exo_playerView, "field 'exoPlayerView'"), R.id.exo_playerView, "field 'exoPlayerView'");
        target.playerController = (PlayerController) finder.castView((View) finder.findRequiredView(source, R.id.player_controller, "field 'playerController'"), R.id.player_controller, "field 'playerController'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'");
        // For views that also carry a click handler, the found view is kept in the local view so
        // the same instance receives both the field assignment and the listener; the local is
        // reused for every later clickable view.
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled
        // clicks after an earlier one, so a double tap produces one onViewClicked call; the
        // clicked view is passed through so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvHeader = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'"), R.id.tv_header, "field 'tvHeader'");
        target.btMediaRoute = (MediaRouteButton) finder.castView((View) finder.findRequiredView(source, R.id.bt_media_route, "field 'btMediaRoute'"), R.id.bt_media_route, "field 'btMediaRoute'");
        view = (View) finder.findRequiredView(source, R.id.iv_svod_lan, "field 'lanBtn' and method 'onViewClicked'");
        target.lanBtn = (ImageView) finder.castView(view, R.id.iv_svod_lan, "field 'lanBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_video_quality, "field 'videoQualityBtn' and method 'onViewClicked'");
        target.videoQualityBtn = (ImageView) finder.castView(view, R.id.iv_video_quality, "field 'videoQualityBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlChromecast = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_chromecast, "field 'rlChromecast'"), R.id.rl_chromecast, "field 'rlChromecast'");
        target.ivPoster = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'");
        target.tvConnectTo = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_connect_to, "field 'tvConnectTo'"), R.id.tv_connect_to, "field 'tvConnectTo'");
        view = (View) finder.findRequiredView(source, R.id.pause_cast, "field 'pause' and method 'onViewClicked'");
        target.pause = (ImageButton) finder.castView(view, R.id.pause_cast, "field 'pause'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rewind_cast, "field 'rewind' and method 'onViewClicked'");
        target.rewind = (ImageButton) finder.castView(view, R.id.rewind_cast, "field 'rewind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fastforward_cast, "field 'fastForward' and method 'onViewClicked'");
        target.fastForward = (ImageButton) finder.castView(view, R.id.fastforward_cast, "field 'fastForward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.seekBarController = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seek_bar_controller_cast, "field 'seekBarController'"), R.id.seek_bar_controller_cast, "field 'seekBarController'");
        target.tvCurrentTime = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_current_time_cast, "field 'tvCurrentTime'"), R.id.tv_current_time_cast, "field 'tvCurrentTime'");
        target.tvTotalTime = (TypefaceTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_time_cast, "field 'tvTotalTime'"), R.id.tv_total_time_cast, "field 'tvTotalTime'");
        target.rlChromeCastPage = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_chrome_cast_page, "field 'rlChromeCastPage'"), R.id.rl_chrome_cast_page, "field 'rlChromeCastPage'");
        target.volumeBrightPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.volume_bright_pic, "field 'volumeBrightPic'"), R.id.volume_bright_pic, "field 'volumeBrightPic'");
        target.volumeBrightIndex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.volume_bright_index, "field 'volumeBrightIndex'"), R.id.volume_bright_index, "field 'volumeBrightIndex'");
        target.volumeBrightBg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.volume_bright_bg, "field 'volumeBrightBg'"), R.id.volume_bright_bg, "field 'volumeBrightBg'");
        // The container itself is clickable, so a tap on it toggles the cast pause, rewind and
        // fast forward buttons through the target's click handler.
        view = (View) finder.findRequiredView(source, R.id.layoutRemoteButtons, "field 'layoutRemoteButtonContainer' and method 'onViewClicked'");
        target.layoutRemoteButtonContainer = (LinearLayout) finder.castView(view, R.id.layoutRemoteButtons, "field 'layoutRemoteButtonContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Sets all 22 bound fields back to null in the order they were assigned; the click listeners
     * are not removed from the views, only the activity's references are dropped.
     */
    public void unbind(T target) {
        target.exoPlayerView = null;
        target.playerController = null;
        target.progressBar = null;
        target.ivBack = null;
        target.tvHeader = null;
        target.btMediaRoute = null;
        target.lanBtn = null;
        target.videoQualityBtn = null;
        target.rlChromecast = null;
        target.ivPoster = null;
        target.tvConnectTo = null;
        target.pause = null;
        target.rewind = null;
        target.fastForward = null;
        target.seekBarController = null;
        target.tvCurrentTime = null;
        target.tvTotalTime = null;
        target.rlChromeCastPage = null;
        target.volumeBrightPic = null;
        target.volumeBrightIndex = null;
        target.volumeBrightBg = null;
        target.layoutRemoteButtonContainer = null;
    }
}
