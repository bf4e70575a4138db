/*
 * Binds the player screen's views into the fields of a MovieExoplayer target and connects its
 * clickable views to that target. bind looks up each required view in the source by resource id,
 * casts it to the field's type and stores it; seven of those views also get a debouncing click
 * listener that forwards to target.onViewClicked, which chooses an action by the clicked view's
 * id. unbind clears the same 22 fields, so the target holds no view references after it.
 */
package com.alsavio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennofen.play.R;

public class MovieExoplayer$$ViewBinder<T extends com.alsavio.MovieExoplayer> implements ButterKnife.ViewBinder<T> {
	/**
	 * A single local view variable is reused for every lookup. Each listener is attached to that
	 * variable right after the cast, so it lands on the view that was just found.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, using the given description in its message, when the id is
		// missing from the source layout. That means a layout without any one of these ids cannot
		// bind at all.
		view = finder.findRequiredView(source, R.id.exo_playerView, "field 'exoPlayerView'");
		target.exoPlayerView = finder.castView(view, R.id.exo_playerView, "field 'exoPlayerView'");
		view = finder.findRequiredView(source, R.id.player_controller, "field 'playerController'");
		target.playerController = finder.castView(view, R.id.player_controller, "field 'playerController'");
		view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
		// The description names both the field and the click method because this view is also
		// wired to onViewClicked below.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		// DebouncingOnClickListener drops rapid repeat taps. The anonymous class reads target from
		// the final parameter, and it passes the clicked view on so onViewClicked can switch on
		// its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'");
		target.tvHeader = finder.castView(view, R.id.tv_header, "field 'tvHeader'");
		view = finder.findRequiredView(source, R.id.bt_media_route, "field 'btMediaRoute'");
		target.btMediaRoute = finder.castView(view, R.id.bt_media_route, "field 'btMediaRoute'");
		// The language button is bound and wired like the back button, so both reach the same
		// onViewClicked switch.
		view = finder.findRequiredView(source, R.id.iv_svod_lan, "field 'lanBtn' and method 'onViewClicked'");
		target.lanBtn = finder.castView(view, R.id.iv_svod_lan, "field 'lanBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_video_quality, "field 'videoQualityBtn' and method 'onViewClicked'");
		target.videoQualityBtn = finder.castView(view, R.id.iv_video_quality, "field 'videoQualityBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_chromecast, "field 'rlChromecast'");
		target.rlChromecast = finder.castView(view, R.id.rl_chromecast, "field 'rlChromecast'");
		view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
		target.ivPoster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
		view = finder.findRequiredView(source, R.id.tv_connect_to, "field 'tvConnectTo'");
		target.tvConnectTo = finder.castView(view, R.id.tv_connect_to, "field 'tvConnectTo'");
		// The pause, rewind and fast-forward buttons on the cast page each get their own listener,
		// all calling the same method.
		view = finder.findRequiredView(source, R.id.pause_cast, "field 'pause' and method 'onViewClicked'");
		target.pause = finder.castView(view, R.id.pause_cast, "field 'pause'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.rewind_cast, "field 'rewind' and method 'onViewClicked'");
		target.rewind = finder.castView(view, R.id.rewind_cast, "field 'rewind'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.fastforward_cast, "field 'fastForward' and method 'onViewClicked'");
		target.fastForward = finder.castView(view, R.id.fastforward_cast, "field 'fastForward'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
		view = finder.findRequiredView(source, R.id.seek_bar_controller_cast, "field 'seekBarController'");
		target.seekBarController = finder.castView(view, R.id.seek_bar_controller_cast, "field 'seekBarController'");
		view = finder.findRequiredView(source, R.id.tv_current_time_cast, "field 'tvCurrentTime'");
		target.tvCurrentTime = finder.castView(view, R.id.tv_current_time_cast, "field 'tvCurrentTime'");
		view = finder.findRequiredView(source, R.id.tv_total_time_cast, "field 'tvTotalTime'");
		target.tvTotalTime = finder.castView(view, R.id.tv_total_time_cast, "field 'tvTotalTime'");
		view = finder.findRequiredView(source, R.id.rl_chrome_cast_page, "field 'rlChromeCastPage'");
		target.rlChromeCastPage = finder.castView(view, R.id.rl_chrome_cast_page, "field 'rlChromeCastPage'");
		view = finder.findRequiredView(source, R.id.volume_bright_pic, "field 'volumeBrightPic'");
		target.volumeBrightPic = finder.castView(view, R.id.volume_bright_pic, "field 'volumeBrightPic'");
		view = finder.findRequiredView(source, R.id.volume_bright_index, "field 'volumeBrightIndex'");
		target.volumeBrightIndex = finder.castView(view, R.id.volume_bright_index, "field 'volumeBrightIndex'");
		view = finder.findRequiredView(source, R.id.volume_bright_bg, "field 'volumeBrightBg'");
		target.volumeBrightBg = finder.castView(view, R.id.volume_bright_bg, "field 'volumeBrightBg'");
		// The container of the remote buttons is clickable itself, so a tap on its empty area also
		// reaches onViewClicked, where it toggles the buttons.
		view = finder.findRequiredView(source, R.id.layoutRemoteButtons, "field 'layoutRemoteButtonContainer' and method 'onViewClicked'");
		target.layoutRemoteButtonContainer = finder.castView(view, R.id.layoutRemoteButtons, "field 'layoutRemoteButtonContainer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View clickedView
			) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * This clears all 22 fields that bind set, in the same order. The click listeners stay
	 * attached to their views; only the target's references are dropped.
	 */
	@Override public void unbind(T target) {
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
