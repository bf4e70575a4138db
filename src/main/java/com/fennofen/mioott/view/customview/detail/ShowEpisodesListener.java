/*
 * Opens a centered WatchHistoryPopup for the series when the series has at least one episode. It
 * looks in AppConfig.movieItems for an item whose id matches the series' movie asset id. If none
 * matches, it builds one from the series and its first episode. The chosen item is also set as the
 * clicked view's tag.
 */
package com.fennofen.mioott.view.customview.detail;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.view.customview.WatchHistoryPopup;

class ShowEpisodesListener implements View.OnClickListener {
    final SeriesView controller;

    ShowEpisodesListener(SeriesView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // A null or empty episode list makes the click do nothing.
        if (controller.movieSeries.getEpisodeVOList() != null &&
                controller.movieSeries.getEpisodeVOList().size() > 0) {
            ItemVO itemVO = null;
            if (AppConfig.movieItems != null) {
                for (ItemVO item : AppConfig.movieItems) {
                    // The first matching item wins, and a null movieItems list skips the search.
                    if (controller.movieSeries.getMovieAssetId().equals(item.getItemId())) {
                        itemVO = item;
                        break;
                    }
                }
            }
            // A built item takes its episode name and free flag from episode 0, which the list
            // check above ensures exists.
            if (itemVO == null) {
                itemVO = new ItemVO();
                itemVO.setItemType(controller.movieSeries.getType());
                itemVO.setItemId(controller.movieSeries.getMovieAssetId());
                itemVO.setItemName(controller.movieSeries.getTitle());
                itemVO.setChannel(controller.movieSeries.getChannel());
                itemVO.setEpisodeName(controller.movieSeries.getEpisodeVOList().get(0).getEpisodeName());
                itemVO.setPackages(controller.movieSeries.getPackages());
                itemVO.setIsFree(controller.movieSeries.getEpisodeVOList().get(0).getFree());
            }
            Log.d("gyy", "itemVO.getEpisodeId() " + itemVO.getEpisodeId());
            v.setTag(itemVO);
            new WatchHistoryPopup(controller.activity, itemVO).showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }
}
