/*
 * Handles a tap on an episode grid cell. It moves the selected flag to the tapped episode, shows
 * that episode's synopsis, toggles the read-more link and redraws the grid. It then sets the
 * download button icon from the download status stored for that episode. All of its state lives on
 * the host KidsDetailView, reached through MovieSeriesCallback: episodes, episodeIndex, series and
 * downloadAnimation. The host must therefore already hold a loaded series before any tap.
 */
package com.fennofen.mioott.view.customview.account;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.play.R;

import java.util.Iterator;

class EpisodeClickListener implements AdapterView.OnItemClickListener {
    final MovieSeriesCallback parent;
    final OnDemandView adapter;

    EpisodeClickListener(MovieSeriesCallback parent, OnDemandView adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int index, long id) {
        // Clears every episode's selected flag first, so only the tapped episode is selected after
        // the next step.
        Iterator iterator = parent.host.episodes.iterator();
        while (iterator.hasNext()) {
            EpisodeVO episode = (EpisodeVO)iterator.next();
            episode.setSelected(false);
        }

        // host.episodes is the same list object that series.getEpisodeVOList() returns, since
        // MovieSeriesCallback assigns it that way, so the grid position indexes both.
        parent.host.episodeIndex = index;
        parent.host.episodes.get(parent.host.episodeIndex).setSelected(true);
        parent.host.programDescription.setText(parent.host.series.getEpisodeVOList().get(parent.host.episodeIndex).getSynopsis());
        // && binds tighter than ||, so a synopsis of, say, 250 characters is enough on its own to
        // show read more, and so is any non-empty starring text.
        if(!TextUtils.isEmpty(parent.host.series.getEpisodeVOList().get(parent.host.episodeIndex).getSynopsis())
                 && parent.host.series.getEpisodeVOList().get(parent.host.episodeIndex).getSynopsis().length() > 200
                 || !TextUtils.isEmpty(parent.host.series.getStarring())
                 || !TextUtils.isEmpty(parent.host.series.getStarring())) {
            parent.host.readMoreText.setVisibility(View.VISIBLE);
        }
        else {
            parent.host.readMoreText.setVisibility(View.GONE);
        }

        // Redraws the grid so the selection change becomes visible.
        adapter.getRvChannelUpcomingAdapter().notifyDataSetChanged();
        // If the lowercased channel name is in AppConfig.cachedKeyList, the database lookup is
        // skipped and the button keeps whatever icon it already shows.
        if(!AppConfig.cachedKeyList.contains(parent.host.series.getChannel().toLowerCase())) {
            DownloadVO download = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(parent.host.activity), parent.host.series.getEpisodeVOList().get(parent.host.episodeIndex).getEpisodeId());
            // status 1: downloaded, 2: downloading
            if(download != null && download.getDownloadStatus() != 3 && download.getDownloadStatus() != 0) {
                // Status 1 stops any running animation and shows the complete icon. Status 2 swaps
                // in the downloading drawable and starts it as an AnimationDrawable. Both return
                // early so the default icon below is not applied.
                if(download.getDownloadStatus() == 1) {
                    if(parent.host.downloadAnimation != null) {
                        parent.host.downloadAnimation.stop();
                    }

                    parent.host.downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
                    return;
                }
                else if(download.getDownloadStatus() == 2) {
                    parent.host.downloadButton.setImageResource(R.drawable.downloading);
                    parent.host.downloadAnimation = (AnimationDrawable) parent.host.downloadButton.getDrawable();
                    parent.host.downloadAnimation.start();
                    return;
                }
                else {
                    if(parent.host.downloadAnimation != null) {
                        parent.host.downloadAnimation.stop();
                    }
                }
            }
            else if(parent.host.downloadAnimation != null) {
                parent.host.downloadAnimation.stop();
            }

            // Reached when there is no record, when the status is 0 or 3, or for any other status;
            // it shows the plain download icon.
            parent.host.downloadButton.setImageResource(R.drawable.new_button_download_android);
        }

    }
}
