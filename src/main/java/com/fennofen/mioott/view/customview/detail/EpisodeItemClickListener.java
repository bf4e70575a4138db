/*
 * Handles a tap on an episode in the episode grid. It moves the selection to the tapped episode,
 * shows that episode's synopsis and sets the download button icon from the episode's stored
 * download record. It reaches the kids detail view through the MovieDetailsCallback that created
 * it, and it redraws the grid through the OnDemandView's adapter.
 */
package com.fennofen.mioott.view.customview.detail;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.play.R;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {

    EpisodeItemClickListener(MovieDetailsCallback detailView, OnDemandView recommendAdapter) {
        this.detailView = detailView;
        this.recommendAdapter = recommendAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Clears every selected flag first, so only the tapped episode stays marked.
        for (EpisodeVO vo : detailView.detailView.episodes) {
            vo.setSelected(false);
        }

        // The stored episodeIndex is what the play listener reads later to pick the episode to
        // stream.
        detailView.detailView.episodeIndex = position;
        detailView.detailView.episodes.get(detailView.detailView.episodeIndex).setSelected(true);
        detailView.detailView.descriptionView.setText(detailView.detailView.series.getEpisodeVOList().get(detailView.detailView.episodeIndex).getSynopsis());
        // Redraws the grid so the new selection shows.
        recommendAdapter.getRvChannelUpcomingAdapter().notifyDataSetChanged();

        // Channels whose lowercase name is in cachedKeyList skip this block and keep the download
        // icon they already have.
        if (!AppConfig.cachedKeyList.contains(detailView.detailView.series.getChannel().toLowerCase())) {
            DownloadVO downloadVO = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(detailView.detailView.activity), detailView.detailView.series.getEpisodeVOList().get(detailView.detailView.episodeIndex).getEpisodeId());

            // A null record or status 0 or 3 goes to the else branch. Status 1 and status 2 return
            // early with their own icons. Any other status stops the animation and falls through
            // to the default icon.
            if (null != downloadVO && (downloadVO.getDownloadStatus() != 3) && (downloadVO.getDownloadStatus() != 0)) {
                if (downloadVO.getDownloadStatus() == 1) {
                    if (detailView.detailView.downloadAnimation != null) {
                        detailView.detailView.downloadAnimation.stop();
                    }
                    detailView.detailView.downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
                    return;
                } else if (downloadVO.getDownloadStatus() == 2) {
                    detailView.detailView.downloadButton.setImageResource(R.drawable.downloading);
                    // The animation is kept on the view so that a later tap on another episode can
                    // stop it.
                    detailView.detailView.downloadAnimation = (AnimationDrawable) detailView.detailView.downloadButton.getDrawable();
                    detailView.detailView.downloadAnimation.start();
                    return;
                }

                if (detailView.detailView.downloadAnimation != null) {
                    detailView.detailView.downloadAnimation.stop();
                }
            } else {
                if (detailView.detailView.downloadAnimation != null) {
                    detailView.detailView.downloadAnimation.stop();
                }
            }

            detailView.detailView.downloadButton.setImageResource(R.drawable.new_button_download_android);
        }
    }

    final MovieDetailsCallback detailView;
    final OnDemandView recommendAdapter;
}
