/*
 * Toggles playback on the cast media client and swaps the button icon to match.
 */
package com.fennofen.mioott.view.customview;

import android.view.View;

import com.fennofen.play.R;

/**
 * Listener for the Play button
 */
class PlayPauseClickListener implements View.OnClickListener {

    final CastMiniController miniController;

    PlayPauseClickListener(CastMiniController toolbarFragment) {
        this.miniController = toolbarFragment;
    }

    @Override
    public void onClick(final View view) {

        if (miniController.mediaClient != null) {
            // The icon shows the action the next tap will do: start once paused, pause once
            // playing. If there is no media client the tap is ignored.
            if (miniController.mediaClient.isPlaying()) {
                miniController.playButton.setImageResource(R.drawable.action_bar_start);
                miniController.mediaClient.pause();
            } else {
                miniController.playButton.setImageResource(R.drawable.action_bar_pause);
                miniController.mediaClient.play();
            }
        }
    }
}
