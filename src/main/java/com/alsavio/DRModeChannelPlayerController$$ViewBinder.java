/*
 * Connects the controller overlay's fields to the views in its inflated layout with ButterKnife
 * and wires the back button to onViewClicked. unbind clears the four fields.
 */
package com.alsavio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fennofen.play.R;

public class DRModeChannelPlayerController$$ViewBinder<T extends DRModeChannelPlayerController> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One required lookup serves both the field and the click handler, so the description
        // names both. A missing iv_back view fails here.
        view = finder.findRequiredView(source, R.id.iv_back, "field \'ivBack\' and method \'onViewClicked\'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field \'ivBack\'");
        // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main
        // thread runs, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.headerBar = finder.castView(finder.findRequiredView(source, R.id.header_bar, "field \'headerBar\'"), R.id.header_bar, "field \'headerBar\'");
        target.rlChannelPlayerController = finder.castView(finder.findRequiredView(source, R.id.rl_channel_player_controller, "field \'rlChannelPlayerController\'"), R.id.rl_channel_player_controller, "field \'rlChannelPlayerController\'");
        target.tvHeader = finder.castView(finder.findRequiredView(source, R.id.tv_header, "field \'tvHeader\'"), R.id.tv_header, "field \'tvHeader\'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.headerBar = null;
        target.rlChannelPlayerController = null;
        target.tvHeader = null;
    }
}
