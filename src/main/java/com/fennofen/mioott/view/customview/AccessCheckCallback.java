/*
 * Carries a pending playback request through the package-choice dialog. On success it asks the
 * popup to load the stream for the stored episode; a failure is ignored.
 */
package com.fennofen.mioott.view.customview;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.ItemVO;

class AccessCheckCallback implements ResultCallback {

    final EpisodeVO episode;
    final ItemVO item;
    final boolean resume;
    final WatchHistoryPopup popup;

    AccessCheckCallback(WatchHistoryPopup popup, boolean resume, EpisodeVO episode, ItemVO item) {
        this.popup = popup;
        this.resume = resume;
        this.episode = episode;
        this.item = item;
    }

    @Override
    public void onFailed(Object errorData) {
    }

    @Override
    public void onSuccess(Object resultObj) {
        // Uses the episode's ID rather than the item's, along with the resume flag captured when
        // the dialog was opened.
        popup.loadStreamUrl(resume, episode.getEpisodeId(), item.getItemType());
    }
}
