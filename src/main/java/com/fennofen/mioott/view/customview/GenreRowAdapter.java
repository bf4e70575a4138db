/*
 * Result callback for a series lookup that fills the owning WatchHistoryPopup with the series, its
 * episode list and the episode matching the item's episode id, then trims the list with
 * keepEpisodesFromCurrent. The popup's container is shown only if more than one episode is left.
 */
package com.fennofen.mioott.view.customview;

import android.view.View;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieSeriesVO;

import java.util.ArrayList;

class GenreRowAdapter implements ResultCallback {
    final WatchHistoryPopup owner;
    final ItemVO item;

    GenreRowAdapter(WatchHistoryPopup watchHistoryPopup, ItemVO item) { owner = watchHistoryPopup; this.item = item; }

    @Override
    public void onSuccess(Object resultObj) {
        if (resultObj instanceof MovieSeriesVO) {
            // Episodes are stored before findEpisodeById runs, and the size check follows
            // keepEpisodesFromCurrent, so it sees the list as that call leaves it.
            owner.series = ((MovieSeriesVO) resultObj);
            owner.episodes = (ArrayList) owner.series.getEpisodeVOList();

            owner.episode = owner.findEpisodeById(item.getEpisodeId());
            owner.keepEpisodesFromCurrent();

            if (owner.episodes != null && owner.episodes.size() > 1) {
                owner.container.setVisibility(View.VISIBLE);
            } else {
                owner.container.setVisibility(View.GONE);
            }
        }
    }//:~

    /**
     * On failure nothing changes, so the container keeps whatever visibility it had.
     */
    @Override
    public void onFailed(Object resultObj) {
    }//:~
}//:~
