/*
 * Copies the six views of the channel player's layout into the activity's bound fields and clears
 * them again. ButterKnife.bind on the activity runs bind once the content view is set, and unbind
 * nulls the same fields, so both lists must stay in step with the @Bind fields of
 * ChannelExoplayer.
 */
package com.alsavio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennofen.play.R;

/**
 * Fills the activity's bound view fields from the inflated layout. Every id is required, so a
 * layout missing one fails when bind runs instead of on first use.
 */
public class ChannelExoplayer$$ViewBinder<T extends ChannelExoplayer>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line first looks the id up, failing with the field name in the message when it is
        // absent, then casts the view to the field's type, so a view of the wrong class also fails
        // here and names the same field.
        target.exoPlayerView = finder.castView(finder.findRequiredView(source, R.id.exo_playerView, "field \'exoPlayerView\'"), R.id.exo_playerView, "field \'exoPlayerView\'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field \'progressBar\'"), R.id.progress_bar, "field \'progressBar\'");
        target.volumeBrightPic = finder.castView(finder.findRequiredView(source, R.id.volume_bright_pic, "field \'volumeBrightPic\'"), R.id.volume_bright_pic, "field \'volumeBrightPic\'");
        target.volumeBrightIndex = finder.castView(finder.findRequiredView(source, R.id.volume_bright_index, "field \'volumeBrightIndex\'"), R.id.volume_bright_index, "field \'volumeBrightIndex\'");
        target.volumeBrightBg = finder.castView(finder.findRequiredView(source, R.id.volume_bright_bg, "field \'volumeBrightBg\'"), R.id.volume_bright_bg, "field \'volumeBrightBg\'");
        target.channelPlayerController = finder.castView(finder.findRequiredView(source, R.id.channel_player_controller, "field \'channelPlayerController\'"), R.id.channel_player_controller, "field \'channelPlayerController\'");
    }

    /**
     * Drops the view references so the target no longer holds the views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.exoPlayerView = null;
        target.progressBar = null;
        target.volumeBrightPic = null;
        target.volumeBrightIndex = null;
        target.volumeBrightBg = null;
        target.channelPlayerController = null;
    }
}
