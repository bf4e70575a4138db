/*
 * Opens a WatchHistoryPopup for a series on click, but only if the series has at least one
 * episode. It first searches AppConfig.movieItems for an item whose id equals the series' movie
 * asset id. When there is no match, or the list is null, it builds a new ItemVO from the series
 * and its first episode.
 */
package com.fennofen.mioott.view.customview.account;

import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.view.customview.WatchHistoryPopup;

import java.util.Iterator;

class ItemPopupClickListener implements View.OnClickListener {
  final SeriesView owner;

  ItemPopupClickListener(SeriesView owner) {
    this.owner = owner;
  }

  public void onClick(View view) {
    if (this.owner.movieSeries.getEpisodeVOList() != null &&
        this.owner.movieSeries.getEpisodeVOList().size() > 0) {
      ItemVO item = null;
      boolean found;
      if (AppConfig.movieItems != null) {
        // Linear search where the first match wins, so duplicate ids in movieItems resolve to the
        // earliest entry.
        Iterator iterator = AppConfig.movieItems.iterator();

        while(true) {
          if (!iterator.hasNext()) {
            found = false;
            break;
          }

          ItemVO candidate = (ItemVO)iterator.next();
          if (this.owner.movieSeries.getMovieAssetId().equals(candidate.getItemId())) {
            item = candidate;
            found = true;
            break;
          }
        }
      } else {
        found = false;
      }

      if (!found) {
        item = new ItemVO();
        item.setItemType(this.owner.movieSeries.getType());
        item.setItemId(this.owner.movieSeries.getMovieAssetId());
        item.setItemName(this.owner.movieSeries.getTitle());
        item.setChannel(this.owner.movieSeries.getChannel());
        // The outer size check keeps get(0) in range for both the episode name and the free flag.
        item.setEpisodeName(((EpisodeVO)this.owner.movieSeries.getEpisodeVOList().get(0)).getEpisodeName());
        item.setPackages(this.owner.movieSeries.getPackages());
        item.setIsFree(((EpisodeVO)this.owner.movieSeries.getEpisodeVOList().get(0)).getFree());
      }

      WatchHistoryPopup popup = new WatchHistoryPopup(this.owner.activity, item);
      // Gravity value 17 is Gravity.CENTER, so the popup opens centred with no offset.
      popup.showAtLocation(view, 17, 0, 0);
    }

  }
}
