/*
 * Fills the kids detail view once the series details load. It stores the series and shows its
 * artwork, title, episodes, cast, directors, language, genre, rating, trailer state and synopsis.
 * It then attaches the button listeners and sets the download state. The episode grid it builds
 * gets an EpisodeItemClickListener, which reads the same view back through this callback. A failed
 * load only shows a toast.
 */
package com.fennofen.mioott.view.customview.detail;

import android.text.TextUtils;
import android.widget.Toast;

import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.Arrays;

class MovieDetailsCallback implements ResultCallback {

    MovieDetailsCallback(KidsDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onFailed(Object obj) {
        // Uses the cached text under key "200208" when present, else the bundled account error
        // string.
        Toast.makeText(detailView.activity, AppConfig.cachedNameMap.get("200208") != null ?
                AppConfig.cachedNameMap.get("200208"): detailView.getResources().getText(R.string.msg_accounterror1), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(Object obj) {

        // Any result that is not a MovieSeriesVO is ignored and leaves the view unchanged.
        if (obj instanceof MovieSeriesVO) {
            MovieSeriesVO vo = (MovieSeriesVO) obj;
            detailView.series = vo;

            detailView.presenter.load(detailView.series.getIcon()).into(detailView.programPicView);
            detailView.channelNameView.setText(detailView.series.getTitle());
            ((AcBase) detailView.activity).setHeaderText(detailView.series.getTitle(), "");

            // This cast needs the returned list to be an ArrayList; otherwise it throws
            // ClassCastException.
            detailView.episodes = (ArrayList<EpisodeVO>) vo.getEpisodeVOList();
            if (detailView.episodes.size() > 0) {
                // The old grid is removed before a new OnDemandView is added, so repeated loads do
                // not stack grids. An empty episode list leaves the layout as it was.
                detailView.mainLayout.removeAllViews();
                OnDemandView rvChannelUpcomingAdapter=new OnDemandView(detailView.activity,detailView.episodes);
                detailView.mainLayout.addView(rvChannelUpcomingAdapter);
                // The first episode is marked selected while the synopsis is read at episodeIndex.
                // The series synopsis set further down replaces this text.
                detailView.episodes.get(0).setSelected(true);
                detailView.descriptionView.setText(detailView.series.getEpisodeVOList().get(detailView.episodeIndex).getSynopsis());
                rvChannelUpcomingAdapter.getGridView().setOnItemClickListener(new EpisodeItemClickListener(this,rvChannelUpcomingAdapter));

            }


            if (!TextUtils.isEmpty(detailView.series.getStarring())) {
                // The comma split keeps surrounding spaces: "Ann, Bo" gives "Ann" and " Bo". The
                // list is stored on the series and then copied to the view before rendering.
                detailView.series.setCast(new ArrayList(Arrays.asList(detailView.series.getStarring().split(","))));
                detailView.starNames = detailView.series.getCast();
                detailView.renderStars();
            }

            if (!TextUtils.isEmpty(detailView.series.getDirector())) {
                detailView.series.setDirectors(new ArrayList(Arrays.asList(detailView.series.getDirector().split(","))));
                detailView.directorNames = detailView.series.getDirectors();
                detailView.renderDirectors();
            }

            detailView.programTitleView.setText(detailView.series.getTitle());
            ((AcBase) detailView.activity).setHeaderText(detailView.series.getTitle(), "");
                detailView.programLangView.setText(detailView.series.getLanguage());
                detailView.programTypeView.setText(detailView.series.getGenre());


            if (!TextUtils.isEmpty(detailView.series.getMovieRating())) {
                // Cuts the rating to one digit after the first dot when such a digit exists. For
                // "7.85" the dot is at 1 and length minus 2 is 2, so it shows "7.8". "7." and "8"
                // are shown as they are.
                if (detailView.series.getMovieRating().indexOf(".") > -1 && detailView.series.getMovieRating().indexOf(".") <= detailView.series.getMovieRating().length() - 2) {
                    detailView.ratingView.setText(detailView.series.getMovieRating().substring(0, detailView.series.getMovieRating().indexOf(".") + 2));
                }else{
                    detailView.ratingView.setText(detailView.series.getMovieRating());

                }
            }

            if (TextUtils.isEmpty(detailView.series.getTrailerURL())) {
                detailView.trailerButton.setImageResource(R.drawable.new_button_no_trailer);
            }
            else if (!TextUtils.isEmpty(detailView.series.getTrailerURL()))
                detailView.trailerButton.setImageResource(R.drawable.new_button_trailer_android);

            detailView.descriptionView.setText(detailView.series.getSynopsis());
            detailView.channelDirectorView.setText(detailView.series.getDirector());

            detailView.ratingView.setOnClickListener(detailView.ratingListener);
            detailView.trailerButton.setOnClickListener(detailView.trailerListener);
            detailView.shareButton.setOnClickListener(detailView.shareListener);
            detailView.subscribeButton.setOnClickListener(detailView.subscribeListener);
            detailView.playButton.setOnClickListener(detailView.playListener);

            // For channels outside cachedKeyList, each episode's download record is checked, and
            // only episodes with status 1 enter downloadedEpisodes, keyed by episode id; a missing
            // record counts as 0. Then setDownloadEvent receives the series. Channels in the list
            // show the completed download icon instead.
            if (!AppConfig.cachedKeyList.contains(detailView.series.getChannel().toLowerCase())) {
                for (EpisodeVO episode : detailView.series.getEpisodeVOList()) {
                    DownloadVO downloadVO = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(detailView.activity), episode.getEpisodeId());
                    int downloadStatus = downloadVO != null ? downloadVO.getDownloadStatus() : 0;
                    if (downloadStatus == 1) {
                        detailView.downloadedEpisodes.put(episode.getEpisodeId(), downloadStatus);
                    }
                }

                detailView.setDownloadEvent(detailView.series);

            } else {
                detailView.downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
            }
        }
    }

    final KidsDetailView detailView;
}
