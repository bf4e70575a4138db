/*
 * Routes clicks on the popup's next, play and start-over buttons to startPlayback and then
 * dismisses the popup. Clicks from any other view return without dismissing it.
 */
package com.fennofen.mioott.view.customview;

import android.view.View;

import com.fennofen.play.R;

class PopupClickListener implements View.OnClickListener {

    final WatchHistoryPopup popup;

    PopupClickListener(WatchHistoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:

                // Next drops the head of the shared episodes list and starts the new head from the
                // beginning; for example, [e3, e4, e5] becomes [e4, e5] and e4 plays. With one
                // episode or none, the item plays without an episode.
                if (popup.episodes != null && popup.episodes.size() > 1) {
                    popup.episodes.remove(0);
                    popup.episode = popup.episodes.get(0);
                    popup.startPlayback(popup.item, popup.episode, true);
                } else {
                    popup.startPlayback(popup.item, null, true);
                }
                break;
            // Play passes resume false, so the returned resume point is left untouched; start-over
            // passes true, which zeroes it.
            case R.id.iv_play:
                if (popup.episode == null) {
                    popup.startPlayback(popup.item, null, false);
                } else {
                    popup.startPlayback(popup.item, popup.episode, false);
                }
                break;
            case R.id.iv_startover:
                if (popup.episode == null) {
                    popup.startPlayback(popup.item, null, true);
                } else {
                    popup.startPlayback(popup.item, popup.episode, true);
                }
                break;
            default:
                return;
        }
        popup.dismiss();
    }
}
