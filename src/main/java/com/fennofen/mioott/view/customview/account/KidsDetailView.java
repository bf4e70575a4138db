/*
 * Shows a kids series detail screen: it inflates its layout, requests series data through
 * AppConfig.dataSource, and lets the user play, download or buy a package for the episode at
 * episodeIndex. Playback and download check subscription and free status first. They then use an
 * external app, a local copy listed in downloadedEpisodes, or a request through
 * CommonUtils.dispatchToServiceFlag whose callback carries on. series must be set before the play,
 * download and package paths run, since each dereferences it. Cast and director rows are rebuilt
 * from their lists, and setExpanded switches between the detail and star-movies sections.
 */
package com.fennofen.mioott.view.customview.account;

import android.Manifest;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.api.fields.RatingField;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.model.UserInfoBean;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.PermissionUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.play.R;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KidsDetailView extends LinearLayout {

    /**
     * Receives one string result; ratingCallback is the instance this view holds.
     */
    public interface ResultListener {
        void onResult(String s);
    }

    private String contentId;
    private String provider;

    LinearLayout mainLayout;

    RelativeLayout detailLayout;

    private LinearLayout starMoviesLayout, channelDetailLayout, channelCastLayout, starsLayout, directorsLayout;

    TypefaceTextView starNameText;

    TextView programTitle;

    ImageView channelLogo, trailerButton, shareButton, subscribeButton, playButton, downloadButton;

    TextView channelName, channelDuration, programType, programLanguage, programDescription,
            channelDirector, ratingText, readMoreText;

    private TextView programTime;

    View rootView;

    private ImageView skipButton;

    ImageView programPic;

    /**
     * Created empty in initViews and passed to the OnDemandView in mainLayout; showPackageDialog
     * reads the episode number from it.
     */
    List<EpisodeVO> episodes;

    View.OnClickListener ratingClickListener = new RateEpisodeClickListener(this);

    View.OnClickListener trailerClickListener = new EpisodeTrailerClickListener(this);

    View.OnClickListener shareClickListener = new EpisodeShareClickListener(this);

    View.OnClickListener playClickListener = new EpisodeClickListener2(this);

    private Typeface typeface;

    List<String> cast;
    ArrayList<String> directors;

    Activity activity;

    /**
     * Position in series.getEpisodeVOList() of the episode that every play, download and package
     * path acts on; it must be in range, or get throws IndexOutOfBoundsException.
     */
    int episodeIndex = 0;

    private GridView moviesGrid;

    MovieSeriesVO series;

    /**
     * Episode ids that have a local copy; membership decides local playback over streaming or a
     * new download. It starts empty in initViews.
     */
    HashMap<String, Integer> downloadedEpisodes;

    final RequestManager presenter;

    String extraText;

    View.OnClickListener watchClickListener = new WatchSeriesClickListener(this);

    int pageIndex = 0;

    ResultListener ratingCallback = new SubmitCodeListener(this);

    /**
     * Frame animation of the downloading icon, started in startDownload and stopped there when
     * every episode is already downloaded.
     */
    AnimationDrawable downloadAnimation;

    /**
     * initViews has to run first, because loadRating's callback and setExpanded both use the views
     * it finds.
     */
    public KidsDetailView(Activity activity, String contentId, String provider, RequestManager presenter) {
        super(activity);

        this.contentId = contentId;
        this.provider = provider;
        this.activity = activity;
        this.presenter = presenter;

        initViews();

        loadRating();

        // Starts collapsed, which shows the detail section and makes readMoreText visible again
        // after initViews hid it.
        setExpanded(false);

        // The inflated root was created without a parent, so its size is given here as
        // MATCH_PARENT in both directions.
        this.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }

    /**
     * Plays the selected episode through an external app, from a local copy, or by requesting a
     * stream. onPlayClick calls it once the subscription or free check passes.
     */
    final void playEpisode() {
        // On a mobile-only connection with AppConfig.isCacheEnabled off, the user is prompted and
        // nothing plays.
        if (CommonUtils.isOnlyMobileNetwork(activity)) {
            if (!AppConfig.isCacheEnabled) {
                CommonUtils.promptEnableDownload(activity, new NoOpCallback(this));
                return;
            }
        }

        if (series.getIsExternalApp()) {
            // Vendor codes are compared lowercased, so AppConfig.recentSearches must hold
            // lowercase entries to match. A match goes through SSO login with the episode's ids
            // and its launch and store URLs.
            if (AppConfig.recentSearches.contains(series.getEpisodeVOList().get(episodeIndex).getVendorCode().toLowerCase())) {
                SSOVO ssovo = new SSOVO();
                ssovo.setItemId(series.getEpisodeVOList().get(episodeIndex).getEpisodeId());
                ssovo.setParamId(series.getEpisodeVOList().get(episodeIndex).getParamID());
                ssovo.setContentProvider(series.getEpisodeVOList().get(episodeIndex).getVendorCode());
                ssovo.setLaunchURL(series.getEpisodeVOList().get(episodeIndex).getAndroidLaunchURL());
                ssovo.setTabLaunchURL(series.getEpisodeVOList().get(episodeIndex).getAndroidTabLaunchURL());
                ssovo.setPlayStoreURL(series.getEpisodeVOList().get(episodeIndex).getAndroidPlayStoreURL());
                ssovo.setTabPlayStoreURL(series.getEpisodeVOList().get(episodeIndex).getAndroidTabPlayStoreURL());
                ssovo.setTitle(series.getTitle());
                ssovo.setEpisodeName(series.getEpisodeVOList().get(episodeIndex).getEpisodeNo());
                CommonUtils.loginWithSso(activity, ssovo, new EmptyLoginCallback(this));
            } else {
                // launch third party application
                CommonUtils.launchExternalApp(activity, series.getEpisodeVOList().get(episodeIndex).getAndroidLaunchURL(), null,
                        series.getEpisodeVOList().get(episodeIndex).getAndroidPlayStoreURL());
            }
        } else {
            // A local copy is played by episode id without any stream request.
            if (downloadedEpisodes.containsKey(series.getEpisodeVOList().get(episodeIndex).getEpisodeId())) {
                // Tracked only when ads or autoplay is on. The GA fields are filled only when push
                // is on; otherwise the events are tracked with nothing set.
                if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {

                    AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                    AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(series.getTitle());
                        gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_KIDS_SERIES.getLabel());
                        gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                        gaEvent.setNonInteraction(false);
                    }
                    AppConfig.session.trackEvent(activity, gaEvent, appsFlyerEvent);
                }
                CommonUtils.playDownloadedMovie(activity, series.getEpisodeVOList().get(episodeIndex).getEpisodeId());
            } else {
                EpisodeVO firstEpisode = series.getEpisodeVOList().get(episodeIndex);
                ArrayList<EpisodeVO> episodes = new ArrayList<EpisodeVO>();
                for (EpisodeVO episodeVO : series.getEpisodeVOList()) {
                    // Builds the queue from the selected episode onward by numeric episode number:
                    // picking "3" from episodes 1 to 5 keeps 3, 4 and 5 in list order. A
                    // non-numeric episode number throws NumberFormatException.
                    if (Integer.parseInt(episodeVO.getEpisodeNo()) >= Integer.parseInt(firstEpisode.getEpisodeNo())) {
                        episodes.add(episodeVO);
                    }
                }

                UserInfoBean userInfoBean = AppConfig.userInfoBean;
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
                    trackWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                }

                // The false flag marks a playback request, while startDownload passes true.
                // StreamInfoCallback2 gets the first episode and the queue.
                CommonUtils.dispatchToServiceFlag(activity, new StreamInfoCallback2(this, firstEpisode, episodes),
                        series.getEpisodeVOList().get(episodeIndex).getEpisodeId(), series.getType(), false);
                CommonUtils.showProgress(activity, "");
                // The play button is disabled while the request is pending, so repeated taps don't
                // send it again.
                playButton.setEnabled(false);
            }
        }
    }

    /**
     * Downloads the selected episode or, if a local copy exists, plays it. The subscription, free
     * and id checks read this.series, while the series argument goes to LoginSuccessCallback and
     * startDownload.
     */
    void handleDownload(final MovieSeriesVO series) {
        if (!CommonUtils.isSubscribedTo(this.series.getPackages())
                && !this.series.getEpisodeVOList().get(episodeIndex).getFree()) {
            // User is not subscribed and the episode is not free, offer a package.
            showPackageDialog(new LoginSuccessCallback(this, series));
        } else {
            // Same mobile-network gate as in playEpisode, with UserCheckCallback receiving the
            // prompt's result.
            if (CommonUtils.isOnlyMobileNetwork(activity)) {
                if (!AppConfig.isCacheEnabled) {
                    CommonUtils.promptEnableDownload(activity, new UserCheckCallback(this));
                    return;
                }
            }
            if (!downloadedEpisodes.containsKey(this.series.getEpisodeVOList().get(episodeIndex).getEpisodeId())) {
                UserInfoBean userInfoBean = AppConfig.userInfoBean;
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUserId())) {
                    trackWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                }
                DownloadVO currentDownload = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity),
                        this.series.getEpisodeVOList().get(episodeIndex).getEpisodeId());
                // A stored status of 2 is reported as a download in progress, so a second request
                // for the same episode is refused with a toast.
                if (currentDownload != null && currentDownload.getDownloadStatus() == 2) {
                    Toast.makeText(activity, "This episode is already downloading.", Toast.LENGTH_SHORT).show();
                } else {
                    startDownload(series);
                }
            } else {
                // Already downloaded, so the tap plays the local copy instead.
                if (downloadedEpisodes.containsKey(this.series.getEpisodeVOList().get(episodeIndex).getEpisodeId()))
                    CommonUtils.playDownloadedMovie(activity, this.series.getEpisodeVOList().get(episodeIndex).getEpisodeId());
            }
        }
    }

    /**
     * Has an empty body, so the calls from playEpisode and handleDownload record nothing.
     */
    void trackWatch(String key, AnalyticsEvent event2) {
    }

    /**
     * Logs the package popup event with a label of title and episode number joined by a space:
     * "Ocean" and "4" give "Ocean 4", an empty title gives " 4", and both empty give "".
     */
    private static void sendAnalytics(String title, String episodeIndex) {

        String label = "";
        if (!TextUtils.isEmpty(title))
            label += title;

        if (!TextUtils.isEmpty(episodeIndex))
            label += " " + episodeIndex;

        ParamsBuilder.getInstance()
                .logEvent(ParamsBuilder.EventNames.packSubscribePopup, PackEvents.createPackAssetBundle(label));
    }

    /**
     * true shows the star-movies section and hides the details and readMoreText; false shows the
     * details at a fixed 170dp height, with readMoreText set to see_more.
     */
    void setExpanded(boolean expand) {
        if (expand) {
            starMoviesLayout.setVisibility(View.VISIBLE);
            channelDetailLayout.setVisibility(View.GONE);
            readMoreText.setVisibility(View.GONE);
        } else {
            starMoviesLayout.setVisibility(View.GONE);
            channelDetailLayout.setVisibility(View.VISIBLE);
            android.widget.LinearLayout.LayoutParams layout = (android.widget.LinearLayout.LayoutParams) detailLayout.getLayoutParams();
            // Changes detailLayout's existing LayoutParams object in place rather than setting a
            // new one.
            layout.height = DisplayUtils.dpToPx(activity, 170f);
            readMoreText.setVisibility(View.VISIBLE);
            readMoreText.setText(R.string.see_more);
        }
    }

    /**
     * Lays out one director per row, since pointer % 1 is always 0. Each entry is
     * AppConfig.screenWidth minus 50dp wide. A null list leaves the layout empty.
     */
    final void renderDirectors() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        directorsLayout.removeAllViews();
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParam.bottomMargin = DisplayUtils.dpToPx(activity, 10f);
        LinearLayout.LayoutParams child = new LinearLayout.LayoutParams((AppConfig.screenWidth - DisplayUtils.dpToPx(activity, 50f)) / 1, LayoutParams.WRAP_CONTENT);

        LinearLayout layout = null;
        int pointer = 0;
        while (directors != null && pointer < directors.size()) {
            int row = pointer % 1;
            if (row == 0) {
                layout = new LinearLayout(activity);
                layout.setOrientation(HORIZONTAL);
                layout.setLayoutParams(rowParam);
            }
            TextView movie = new TextView(activity);
            movie.setText(directors.get(pointer).trim());
            movie.setTypeface(typeface);
            movie.setLayoutParams(child);
            movie.setTextColor(activity.getResources().getColor(R.color.white_y));
            movie.setTextSize(16);
            movie.setSingleLine(true);
            movie.setEllipsize(TextUtils.TruncateAt.END);
            movie.setTag(directors.get(pointer));
            // The tag keeps the untrimmed name, unlike the shown text, for TagSelectListener to
            // read.
            movie.setOnClickListener(new TagSelectListener(this));
            layout.addView(movie);
            // With one entry per row, each row is added right after its entry.
            if (row == 0 || pointer == directors.size() - 1)
                directorsLayout.addView(layout);
            pointer++;
        }
    }

    /**
     * Starts downloading the selected episode once storage write permission is granted. If the
     * permission is missing, only the permission request is made and the download does not start.
     */
    private void startDownload(MovieSeriesVO series) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PermissionUtils.isPermissionMissing(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermissions(activity, permissions);
        } else {
            EpisodeVO episode = series.getEpisodeVOList().get(episodeIndex);
            // The true flag marks a download request; DownloadStreamCallback gets the episode and
            // continues from there.
            CommonUtils.dispatchToServiceFlag(activity, new DownloadStreamCallback(this, episode), episode.getEpisodeId(), this.series.getType(), true);
            downloadButton.setImageResource(R.drawable.downloading);
            // The downloading drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            downloadAnimation = (AnimationDrawable) downloadButton.getDrawable();
            downloadAnimation.start();

            // Compares counts only: when as many ids are stored as the series has episodes, the
            // animation stops at once and the complete icon shows.
            if (downloadedEpisodes.size() == series.getEpisodeVOList().size()) {
                downloadAnimation.stop();
                downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
            }
        }
    }

    /**
     * Lays out cast names two per row, each (AppConfig.screenWidth − 70dp) / 2 wide. At 3x density
     * with 1080: (1080 − 210) / 2 = 435px.
     */
    final void renderCast() {
        starsLayout.removeAllViews();
        LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParam.bottomMargin = DisplayUtils.dpToPx(activity, 10f);
        LinearLayout.LayoutParams child = new LinearLayout.LayoutParams((AppConfig.screenWidth - DisplayUtils.dpToPx(activity, 70f)) / 2, LayoutParams.WRAP_CONTENT);

        LinearLayout layout = null;
        int pointer = 0;
        // A null cast list leaves starsLayout empty.
        while (cast != null && pointer < cast.size()) {
            int row = pointer % 2;
            if (row == 0) {
                layout = new LinearLayout(activity);
                layout.setOrientation(HORIZONTAL);
                layout.setLayoutParams(rowParam);
            }
            TextView movie = new TextView(activity);
            movie.setText(cast.get(pointer).trim());
            movie.setTypeface(typeface);
            movie.setLayoutParams(child);
            movie.setTextColor(activity.getResources().getColor(R.color.txtcolor_cast));
            movie.setTextSize(16);
            movie.setSingleLine(true);
            movie.setEllipsize(TextUtils.TruncateAt.END);
            movie.setTag(cast.get(pointer));
            movie.setOnClickListener(new TagClickListener(this));
            layout.addView(movie);
            // A row is added after its second entry, or after the last entry when the count is
            // odd, so five names give rows of 2, 2 and 1.
            if (row == 1 || pointer == cast.size() - 1)
                starsLayout.addView(layout);
            pointer++;
        }
    }

    private void initViews() {
        // Inflated without a parent, so the root's own layout params from the XML are not applied.
        rootView = LayoutInflater.from(activity).inflate(R.layout.kids_detail_view_phone, null);

        // Loaded from assets once and applied to every cast and director entry.
        typeface = Typeface.createFromAsset(activity.getAssets(),
                "fonts/Roboto-Light.ttf");

        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);

        detailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_detail);

        starMoviesLayout = (LinearLayout) rootView.findViewById(R.id.ll_star_movies);

        channelDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_channel_detail);

        channelCastLayout = (LinearLayout) rootView.findViewById(R.id.ll_channel_cast);

        starsLayout = (LinearLayout) rootView.findViewById(R.id.ll_stars);

        directorsLayout = (LinearLayout) rootView.findViewById(R.id.ll_directors);

        starNameText = (TypefaceTextView) rootView.findViewById(R.id.tv_star_name);

        programTitle = (TextView) rootView.findViewById(R.id.tv_program_title);

        channelLogo = (ImageView) rootView.findViewById(R.id.iv_channel_logo);

        channelName = (TextView) rootView.findViewById(R.id.tv_channel_name);

        programTime = (TextView) rootView.findViewById(R.id.tv_program_time);

        channelDuration = (TextView) rootView.findViewById(R.id.tv_channel_duration);

        programType = (TextView) rootView.findViewById(R.id.tv_program_type);

        programLanguage = (TextView) rootView.findViewById(R.id.tv_program_lang);

        programDescription = (TextView) rootView.findViewById(R.id.tv_program_description);

        channelDirector = (TextView) rootView.findViewById(R.id.tv_channel_director);

        moviesGrid = (GridView) rootView.findViewById(R.id.gv_movies);

        programPic = (ImageView) rootView.findViewById(R.id.iv_program_pic);

        // mainLayout's inflated children are replaced by a single OnDemandView built on the
        // episodes list.
        mainLayout.removeAllViews();

        episodes = new ArrayList<EpisodeVO>();

        final OnDemandView onDemandView = new OnDemandView(activity, episodes);

        mainLayout.addView(onDemandView);

        ratingText = (TextView) rootView.findViewById(R.id.tv_rating);

        trailerButton = (ImageView) rootView.findViewById(R.id.iv_trailer);

        shareButton = (ImageView) rootView.findViewById(R.id.iv_share);

        subscribeButton = (ImageView) rootView.findViewById(R.id.iv_subscribe);

        playButton = (ImageView) rootView.findViewById(R.id.iv_play);

        downloadButton = (ImageView) rootView.findViewById(R.id.iv_download);

        // Subscribe stays hidden and play visible, so the package dialog is reached through the
        // play and download taps.
        subscribeButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);

        readMoreText = (TextView) rootView.findViewById(R.id.tv_read_more);

        readMoreText.setVisibility(View.GONE);

        readMoreText.setOnClickListener(new ReadMoreClickListener(this));

        skipButton = (ImageView) rootView.findViewById(R.id.iv_skip_1);

        skipButton.setOnClickListener(new CollapseClickListener(this));

        downloadedEpisodes = new HashMap<String, Integer>();

    }

    /**
     * Shows the package dialog when the user has none of the series' packages and the episode is
     * not free; otherwise it plays. RefreshCallback handles the dialog's result.
     */
    final void onPlayClick() {
        if (!CommonUtils.isSubscribedTo(series.getPackages())
                && !series.getEpisodeVOList().get(episodeIndex).getFree()) {
            // User is not subscribed and the episode is not free, offer a package.
            showPackageDialog(new RefreshCallback(this));
        } else {
            // Subscribed or free, play the episode.
            playEpisode();
        }
    }

    /**
     * Requests the series data by contentId and provider; MovieSeriesCallback handles the
     * response.
     */
    private void loadRating() {
        MovieSeriesCallback movieSeriesCallback = new MovieSeriesCallback(this);

        AppConfig.dataSource.hideTitledMessage(activity, movieSeriesCallback, contentId, provider);
    }

    final void setDownloadEvent(MovieSeriesVO series) {
        // Each call replaces the previous listener, so the series from the latest call is the one
        // used.
        downloadButton.setOnClickListener(new SubscribeClickListener(this, series));
    }

    /**
     * Sends the popup analytics only when AppConfig.isNotificationEnabled is on, then opens
     * ChoosePackageDialog with the series' packages, its asset id and the given callback.
     */
    public void showPackageDialog(ResultCallback callback) {
        if (AppConfig.isNotificationEnabled) {
            // The episode number is read from the episodes list at episodeIndex, so that list must
            // have an entry there.
            sendAnalytics(series.getTitle(), episodes.get(episodeIndex).getEpisodeNo());
        }

        final ChoosePackageDialog dialog = new ChoosePackageDialog(
                activity,
                series.getPackages(),
                series.getMovieAssetId(),
                callback
        );
        dialog.show();
    }

    /**
     * Shows the rating cut to one decimal without rounding: 4.25 becomes "4.2" and 4.0 stays
     * "4.0". data must be a Map whose rating entry is a Double, and a missing rating leaves the
     * text as it was.
     */
    public void setRating(Object data) {
        Map<String, Object> ratingMap = (Map<String, Object>) data;
        Double rating = (Double) ratingMap.get(RatingField.RATING.getKey());
        if (rating != null) {
            String ratingStr = Double.toString(rating);
            if (ratingStr.indexOf(".") > -1 && ratingStr.indexOf(".") <= ratingStr.length() - 2) {
                ratingText.setText(ratingStr.substring(0, ratingStr.indexOf(".") + 2));
            } else {
                ratingText.setText(ratingStr);
            }
        }
    }
}
