/*
 * Receives the loaded series detail and fills the host KidsDetailView with it. This covers images,
 * title, the episode grid or the series synopsis, the cast and director lists, the metadata text,
 * the button listeners and the download button state. It writes the host fields series, episodes,
 * cast, directors and downloadedEpisodes, which EpisodeClickListener reads later, so this success
 * path must run before episode taps work. A failure only shows a toast.
 */
package com.fennofen.mioott.view.customview.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.Arrays;

class MovieSeriesCallback implements ResultCallback {
    final KidsDetailView host;

    MovieSeriesCallback(KidsDetailView parent) {
        this.host = parent;
    }

    @Override
    public void onFailed(Object result) {
        // Uses the cached text for key 200208 when it exists, otherwise the bundled
        // msg_accounterror1 string.
        Toast.makeText(this.host.activity, (AppConfig.cachedNameMap.get("200208") != null ?  AppConfig.cachedNameMap.get("200208") : this.host.getResources().getText(R.string.msg_accounterror1)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        // Any result that is not a MovieSeriesVO is silently ignored.
        if((result instanceof MovieSeriesVO)) {
            this.host.series = (MovieSeriesVO)result;
            this.host.presenter.load(this.host.series.getChannelIcon()).into(this.host.channelLogo);
            // The picture height is its current width divided by AppConfig.lowScaleFactor. For
            // example, a width of 720 with a factor of 1.6 gives 450. Before the view is laid out,
            // getWidth returns 0, so the height becomes 0.
            this.host.programPic.getLayoutParams().height = ((int)(((double)this.host.programPic.getWidth()) / AppConfig.lowScaleFactor));
            this.host.programPic.requestLayout();
            this.host.presenter.load(this.host.series.getIcon()).into(this.host.programPic);
            this.host.channelName.setText(this.host.series.getTitle());
            // host.episodes becomes the same list object as the series episode list, so selection
            // changes made later act on the series' own episode objects.
            this.host.episodes = ((ArrayList)this.host.series.getEpisodeVOList());
            if(this.host.episodes.size() > 0) {
                // Replaces whatever mainLayout held with a fresh OnDemandView grid for these
                // episodes.
                this.host.mainLayout.removeAllViews();
                OnDemandView episodeView = new OnDemandView(this.host.activity, this.host.episodes);
                this.host.mainLayout.addView(episodeView);
                this.host.episodes.get(0).setSelected(true);
                this.host.programDescription.setText(this.host.series.getEpisodeVOList().get(this.host.episodeIndex).getSynopsis());
                // Shows read more for a synopsis over 200 characters or for any starring text, the
                // same rule EpisodeClickListener applies on a tap.
                if(!TextUtils.isEmpty(this.host.series.getEpisodeVOList().get(this.host.episodeIndex).getSynopsis())
                        && this.host.series.getEpisodeVOList().get(this.host.episodeIndex).getSynopsis().length() > 200
                        || !TextUtils.isEmpty(this.host.series.getStarring())
                        || !TextUtils.isEmpty(this.host.series.getStarring())) {
                    this.host.readMoreText.setVisibility(View.VISIBLE);
                }
                else {
                    this.host.readMoreText.setVisibility(View.GONE);
                }

                // The listener receives this callback and the grid view, so on each tap it can
                // reach the host and refresh the grid adapter.
                episodeView.getGridView().setOnItemClickListener(new EpisodeClickListener(this, episodeView));
            }
            else {
                // Without episodes, the series-level synopsis is shown and the same read-more rule
                // is applied to it.
                this.host.programDescription.setText(this.host.series.getSynopsis());
                if(!TextUtils.isEmpty(this.host.series.getSynopsis()) && this.host.series.getSynopsis().length() > 200
                        || !TextUtils.isEmpty(this.host.series.getStarring())
                        || !TextUtils.isEmpty(this.host.series.getStarring())) {
                    this.host.readMoreText.setVisibility(View.VISIBLE);
                }
                else {
                    this.host.readMoreText.setVisibility(View.GONE);
                }
            }

            // Starring text is split on commas into the cast list with no trimming. For example,
            // "A, B" gives "A" and " B".
            if(!TextUtils.isEmpty(this.host.series.getStarring())) {
                this.host.series.setCast(new ArrayList(Arrays.asList(this.host.series.getStarring().split(","))));
                this.host.cast = this.host.series.getCast();
                this.host.renderCast();
            }

            // Director text is split on commas the same way before renderDirectors draws it.
            if(!TextUtils.isEmpty(this.host.series.getDirector())) {
                this.host.series.setDirectors(new ArrayList(Arrays.asList(this.host.series.getDirector().split(","))));
                this.host.directors = this.host.series.getDirectors();
                this.host.renderDirectors();
            }

            this.host.programTitle.setText(this.host.series.getTitle());
            ((AcBase)this.host.activity).setHeaderText(this.host.series.getTitle(), this.host.series.getChannel());
            // Duration is shown with a fixed " Mins" suffix.
            this.host.channelDuration.setText(this.host.series.getDuration() + " Mins");
            this.host.programLanguage.setText(this.host.series.getLanguage());
            this.host.programType.setText(this.host.series.getGenre());
            if(!TextUtils.isEmpty(this.host.series.getMovieRating())) {
                // keep at most one decimal digit
                if(this.host.series.getMovieRating().indexOf(".") > -1 && this.host.series.getMovieRating().indexOf(".") <= this.host.series.getMovieRating().length() - 2) {
                    // For "7.85" the point is at index 1 and the length is 4, and 1 <= 2, so
                    // substring(0, 3) gives "7.8". "7." fails the length test and is shown as it
                    // is. An empty rating leaves ratingText unchanged.
                    this.host.ratingText.setText(this.host.series.getMovieRating().substring(0, this.host.series.getMovieRating().indexOf(".") + 2));
                }
                else {
                    this.host.ratingText.setText(this.host.series.getMovieRating());
                }
            }

            // The trailer icon shows whether the series has a trailer URL.
            if(TextUtils.isEmpty(this.host.series.getTrailerURL())) {
                this.host.trailerButton.setImageResource(R.drawable.new_button_no_trailer);
            }
            else if(!TextUtils.isEmpty(this.host.series.getTrailerURL())) {
                this.host.trailerButton.setImageResource(R.drawable.new_button_trailer_android);
            }

            this.host.channelDirector.setText(this.host.series.getDirector());
            // The listeners are prepared as fields on the host and are attached only here, after
            // the series is set.
            this.host.ratingText.setOnClickListener(this.host.ratingClickListener);
            this.host.trailerButton.setOnClickListener(this.host.trailerClickListener);
            this.host.shareButton.setOnClickListener(this.host.shareClickListener);
            this.host.subscribeButton.setOnClickListener(this.host.watchClickListener);
            this.host.playButton.setOnClickListener(this.host.playClickListener);
            // For channels outside cachedKeyList, episodes with download status 1 are recorded in
            // host.downloadedEpisodes by episode id, and then setDownloadEvent wires the download
            // button. A missing record counts as status 0 and is skipped.
            if(!AppConfig.cachedKeyList.contains(this.host.series.getChannel().toLowerCase())) {
                for(EpisodeVO episode: this.host.series.getEpisodeVOList()) {
                    DownloadVO download = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(this.host.activity), episode.getEpisodeId());
                    int status = download != null ? download.getDownloadStatus() : 0;
                    if(status == 1) {
                        this.host.downloadedEpisodes.put(episode.getEpisodeId(), status);
                    }
                }

                this.host.setDownloadEvent(this.host.series);
            }
            else {
                // Channels in cachedKeyList get the complete icon without any database lookup.
                this.host.downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
            }
        }
    }
}
