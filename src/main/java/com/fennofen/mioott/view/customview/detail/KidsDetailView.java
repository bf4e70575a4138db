/*
 * Builds a kids series detail screen. The constructor inflates the layout, hides the star movies
 * panel, requests the details for contentId and categoryCode, and then attaches the inflated root.
 * The play, download and subscribe actions all read the episode at episodeIndex in
 * series.getEpisodeVOList(), so series must already be set when they run. A non-free episode
 * without a matching subscription first goes through ChoosePackageDialog. After that,
 * downloadedEpisodes decides between playing a local copy and requesting a stream or a download.
 */
package com.fennofen.mioott.view.customview.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KidsDetailView extends LinearLayout {
    private Typeface typeface;
    private String contentId;
    private String categoryCode;
    LinearLayout mainLayout;

    ImageView programPicView;
    TextView programTitleView;
    TextView channelNameView;
    TypefaceTextView starNameView;
    TextView programTypeView;
    TextView programLangView;
    TextView channelDirectorView;
    TextView descriptionView;
    TextView ratingView;
    ImageView trailerButton;
    ImageView shareButton;
    ImageView subscribeButton;
    ImageView playButton;
    ImageView downloadButton;
    private View rootView;
    private ImageView skipButton;
    private LinearLayout topLayout;
    private LinearLayout channelDetailLayout, channelCastLayout;
    private TextView programTimeView;
    private LinearLayout directorsLayout;
    private LinearLayout starsLayout;

    List<String> starNames;
    ArrayList<String> directorNames;
    private LinearLayout starMoviesLayout;
    private GridView moviesGrid;
    ArrayList<EpisodeVO> episodes;

    /**
     * Keyed by episode id. A present key makes playEpisode and handleDownload play the local copy
     * instead of streaming or downloading. It is created empty in initViews and must exist before
     * either method runs, because both call containsKey on it.
     */
    HashMap<String, Integer> downloadedEpisodes;

    String currentId;

    Activity activity;

    final RequestManager presenter;

    MovieSeriesVO series;

    /**
     * These listener fields are initialised after super(activity) and before the constructor body
     * runs, and each keeps a reference to this view.
     */
    View.OnClickListener ratingListener = new VoteRatingClickListener(this);
    View.OnClickListener trailerListener = new TrailerClickListener2(this);

    View.OnClickListener shareListener = new FacebookShareClickListener(this);
    View.OnClickListener subscribeListener = new LoginClickListener(this);
    View.OnClickListener playListener = new PlayEpisodeClickListener(this);

    /**
     * Index into series.getEpisodeVOList() of the episode that play, download and the subscribe
     * dialog act on. It starts at 0 and no method here checks it against the list size.
     */
    int episodeIndex = 0;

    /**
     * Taken from downloadButton's drawable in downloadEpisode, started there, and stopped at once
     * when every episode is already downloaded.
     */
    AnimationDrawable downloadAnimation;

    private View.OnClickListener downloadClickListener = new EpisodePlayClickListener(this);

    int selectedIndex = 0;

    StringCallback stringCallback = new ReviewSubmitListener(this);

    /**
     * initViews must run first, because setStarMoviesVisible uses the layouts it looks up. The
     * root is added last with -1 (MATCH_PARENT) for both width and height.
     */
    public KidsDetailView(Activity activity, String contentId, String categoryCode, RequestManager presenter) {
        super(activity);
        this.contentId = contentId;
        this.categoryCode = categoryCode;
        this.activity = activity;
        this.presenter = presenter;
        this.initViews();
        this.setStarMoviesVisible(false);
        this.loadDetail();
        this.addView(this.rootView, new LinearLayout.LayoutParams(-1, -1));
    }

    final void playEpisode() {
        // On a mobile-only connection with caching off, this only calls promptEnableDownload and
        // plays nothing.
        if (CommonUtils.isOnlyMobileNetwork(this.activity) && !AppConfig.isCacheEnabled) {
            CommonUtils.promptEnableDownload(this.activity, new SilentCallback(this));
        } else if (series.getIsExternalApp()) {
            // SSO sign-in is used only when the episode's lowercased vendor code is in
            // AppConfig.recentSearches. Otherwise the launch and store URLs go straight to
            // launchExternalApp, with null as the second argument.
            if (AppConfig.recentSearches.contains(series.getEpisodeVOList().get(episodeIndex).getVendorCode().toLowerCase())) {
                // Bundles the episode's ids, vendor, phone and tablet launch and store URLs, the
                // series title and the episode number for loginWithSso, whose result goes to
                // UserBeanCallback.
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
                CommonUtils.loginWithSso(this.activity, ssovo, new UserBeanCallback(this));
            } else {
                CommonUtils.launchExternalApp(this.activity, series.getEpisodeVOList().get(episodeIndex).getAndroidLaunchURL(),
                        null, series.getEpisodeVOList().get(episodeIndex).getAndroidPlayStoreURL());
            }
        } else {
            // A downloaded episode plays from local storage without a stream request. Analytics
            // are sent only when ads or auto-play is enabled, and the category, action and label
            // are filled in only when isPushEnabled is true.
            if (this.downloadedEpisodes.containsKey(series.getEpisodeVOList().get(episodeIndex).getEpisodeId())) {
                if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                    // Both trackers are the same AppConfig.session object; the events are built as
                    // inner-class instances of it.
                    AnalyticsTracker gaTracker = AppConfig.session;
                    AnalyticsTracker.GaEvent gaEvent = gaTracker.new GaEvent();
                    AnalyticsTracker appsFlyerTracker = AppConfig.session;
                    AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = appsFlyerTracker.new AppsFlyerEvent();
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(this.series.getTitle());
                        gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_KIDS_SERIES.getLabel());
                        gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                        gaEvent.setNonInteraction(false);
                    }

                    AppConfig.session.trackEvent(this.activity, gaEvent, appsFlyerEvent);
                }

                CommonUtils.playDownloadedMovie(this.activity, series.getEpisodeVOList().get(episodeIndex).getEpisodeId());
            } else {
                EpisodeVO current = series.getEpisodeVOList().get(episodeIndex);
                // The selected episode and every later one form the play queue.
                ArrayList remaining = new ArrayList();
                Iterator iterator = this.series.getEpisodeVOList().iterator();

                while (iterator.hasNext()) {
                    EpisodeVO episode = (EpisodeVO) iterator.next();
                    // Episodes are included by parsed episode number, not by list position, while
                    // the queue keeps list order. Example: current number 3 and a list numbered 1
                    // to 5 gives [3, 4, 5]. A non-numeric episode number throws
                    // NumberFormatException.
                    if (Integer.parseInt(episode.getEpisodeNo()) >= Integer.parseInt(current.getEpisodeNo())) {
                        remaining.add(episode);
                    }
                }

                UserInfoBean userInfo = AppConfig.userInfoBean;
                // recordWatch is called only for a signed-in user whose id is not empty.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    this.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                }

                // The final false is the download flag; downloadEpisode passes true for the same
                // call. StreamInfoCallback receives the current episode and the queue. A progress
                // indicator is shown and playButton is disabled right after the dispatch.
                CommonUtils.dispatchToServiceFlag(this.activity, new StreamInfoCallback(this, current, remaining), series.getEpisodeVOList().get(episodeIndex).getEpisodeId(),
                        this.series.getType(), false);
                CommonUtils.showProgress(this.activity, "");
                this.playButton.setEnabled(false);
            }
        }
    }

    /**
     * seriesVO is used for the subscribe callback and the download, while the gate and the checks
     * read this.series. episodeIndex indexes both lists.
     */
    void handleDownload(MovieSeriesVO seriesVO) {
        if (!CommonUtils.isSubscribedTo(this.series.getPackages()) && !series.getEpisodeVOList().get(episodeIndex).getFree()) {
            this.showSubscribeDialog(new PlayCallback(this, seriesVO));
        } else {
            // Same network rule as playEpisode: with only mobile data and caching off, the method
            // prompts and returns before any download work.
            if (CommonUtils.isOnlyMobileNetwork(this.activity) && !AppConfig.isCacheEnabled) {
                CommonUtils.promptEnableDownload(this.activity, new NoOpCallback(this));
                return;
            }

            if (!this.downloadedEpisodes.containsKey(this.series.getEpisodeVOList().get(this.episodeIndex).getEpisodeId())) {
                UserInfoBean userInfo = AppConfig.userInfoBean;
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    this.recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                }

                DownloadVO download = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(this.activity), this.series.getEpisodeVOList().get(this.episodeIndex).getEpisodeId());
                // A stored row with status 2 counts as already downloading, as the toast reports.
                // A missing row or any other status starts a new download.
                if (download != null && download.getDownloadStatus() == 2) {
                    Toast.makeText(this.activity, "This episode is already downloading.", 0).show();
                } else {
                    this.downloadEpisode(seriesVO);
                }
            } else {
                if (this.downloadedEpisodes.containsKey(this.series.getEpisodeVOList().get(this.episodeIndex).getEpisodeId())) {
                    CommonUtils.playDownloadedMovie(this.activity, this.series.getEpisodeVOList().get(this.episodeIndex).getEpisodeId());
                }

            }
        }
    }

    void recordWatch(String userId, AnalyticsEvent event) {
    }

    /**
     * Builds the asset label from the title, then a space and the episode number when present, and
     * logs it only when isNotificationEnabled is true. Example: "Show" and "4" give "Show 4"; an
     * empty title and "4" give " 4".
     */
    private static void logEvent(String title, String episodeNo) {
        if (AppConfig.isNotificationEnabled) {
            String asset = "";
            if (!TextUtils.isEmpty(title)) {
                asset = "" + title;
            }

            if (!TextUtils.isEmpty(episodeNo)) {
                asset = asset + " " + episodeNo;
            }

            ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribePopup, PackEvents.createPackAssetBundle(asset));
        }

    }

    /**
     * The star movies panel and the channel detail panel swap places: one is VISIBLE and the other
     * GONE.
     */
    void setStarMoviesVisible(boolean visible) {
        if (visible) {
            this.starMoviesLayout.setVisibility(View.VISIBLE);
            this.channelDetailLayout.setVisibility(View.GONE);
        } else {
            this.starMoviesLayout.setVisibility(View.GONE);
            this.channelDetailLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds directorsLayout from directorNames. i % 1 is always 0, so every name gets a new row
     * that is added straight away. A null or empty list leaves the layout empty.
     */
    final void renderDirectors() {
        this.directorsLayout.removeAllViews();
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = DisplayUtils.dpToPx(this.activity, 10.0F);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.activity, 200.0F), LayoutParams.WRAP_CONTENT);
        LinearLayout row = null;

        for(int i = 0; directorNames != null && i < directorNames.size(); ++i) {
            if (i % 1 == 0) {
                row = new LinearLayout(this.activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(rowParams);
            }

            TextView txtresult = new TextView(this.activity);
            txtresult.setText(this.directorNames.get(i).trim());
            txtresult.setTypeface(this.typeface);
            txtresult.setLayoutParams(itemParams);
            txtresult.setTextColor(this.activity.getResources().getColor(R.color.txtcolor_cast));
            txtresult.setTextSize(16.0F);
            txtresult.setSingleLine(true);
            txtresult.setEllipsize(TextUtils.TruncateAt.END);
            txtresult.setTag(this.directorNames.get(i));
            txtresult.setOnClickListener(new TagSelectListener(this));
            row.addView(txtresult);
            if (i % 1 == 0 || i == this.directorNames.size() - 1) {
                this.directorsLayout.addView(row);
            }
        }

    }

    /**
     * When storage write permission is missing, the method only requests it and returns, so no
     * download starts on that call.
     */
    private void downloadEpisode(MovieSeriesVO seriesVO) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        if (PermissionUtils.isPermissionMissing(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionUtils.requestPermissions(this.activity, permissions);
        } else {
            EpisodeVO episode = seriesVO.getEpisodeVOList().get(this.episodeIndex);
            DownloadSuccessCallback callback = new DownloadSuccessCallback(this, episode);
            // The final true is the download flag; DownloadSuccessCallback receives the episode.
            CommonUtils.dispatchToServiceFlag(this.activity, callback, episode.getEpisodeId(), this.series.getType(), true);
            this.downloadButton.setImageResource(R.drawable.downloading);
            // The cast requires R.drawable.downloading to be an AnimationDrawable, otherwise it
            // throws ClassCastException.
            this.downloadAnimation = (AnimationDrawable)this.downloadButton.getDrawable();
            this.downloadAnimation.start();
            // When downloadedEpisodes already holds as many entries as the episode list, the
            // animation stops at once and the complete icon replaces it.
            if (downloadedEpisodes.size() == seriesVO.getEpisodeVOList().size()) {
                downloadAnimation.stop();
                downloadButton.setImageResource(R.drawable.new_button_download_android_complete);
            }
        }

    }

    /**
     * Mirrors renderDirectors for starNames: one row per name, because i % 1 is always 0. Each tag
     * holds the untrimmed name, and TagTextListener handles the clicks.
     */
    final void renderStars() {
        this.starsLayout.removeAllViews();
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.bottomMargin = DisplayUtils.dpToPx(this.activity, 10.0F);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this.activity, 200.0F), LayoutParams.WRAP_CONTENT);
        LinearLayout row = null;

        for(int i = 0; this.starNames != null && i < this.starNames.size(); ++i) {
            if (i % 1 == 0) {
                row = new LinearLayout(this.activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setLayoutParams(rowParams);
            }

            TextView txtresult = new TextView(this.activity);
            txtresult.setText(this.starNames.get(i).trim());
            txtresult.setTypeface(this.typeface);
            txtresult.setLayoutParams(itemParams);
            txtresult.setTextColor(this.activity.getResources().getColor(R.color.txtcolor_cast));
            txtresult.setTextSize(16.0F);
            txtresult.setSingleLine(true);
            txtresult.setEllipsize(TextUtils.TruncateAt.END);
            txtresult.setTag(this.starNames.get(i));
            txtresult.setOnClickListener(new TagTextListener(this));
            row.addView(txtresult);
            if (i % 1 == 0 || i == this.starNames.size() - 1) {
                this.starsLayout.addView(row);
            }
        }

    }

    private void initViews() {
        // Inflated with a null parent, so the constructor attaches it later with its own layout
        // params.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.kids_detail_view, null);
        // Typeface.createFromAsset throws a RuntimeException when the font asset cannot be found.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/Roboto-Light.ttf");
        this.mainLayout = this.rootView.findViewById(R.id.ll_main);
        this.starMoviesLayout = this.rootView.findViewById(R.id.ll_star_movies);
        this.channelDetailLayout = this.rootView.findViewById(R.id.ll_channel_detail);
        this.channelCastLayout = this.rootView.findViewById(R.id.ll_channel_cast);
        this.starsLayout = this.rootView.findViewById(R.id.ll_stars);
        this.directorsLayout = this.rootView.findViewById(R.id.ll_directors);
        this.starNameView = this.rootView.findViewById(R.id.tv_star_name);
        this.programTitleView = this.rootView.findViewById(R.id.tv_program_title);
        this.channelNameView = this.rootView.findViewById(R.id.tv_channel_name);
        this.programTimeView = this.rootView.findViewById(R.id.tv_program_time);
        this.programTypeView = this.rootView.findViewById(R.id.tv_program_type);
        this.programLangView = this.rootView.findViewById(R.id.tv_program_lang);
        this.descriptionView = this.rootView.findViewById(R.id.tv_program_description);
        this.channelDirectorView = this.rootView.findViewById(R.id.tv_channel_director);
        this.ratingView = this.rootView.findViewById(R.id.tv_rating);
        this.trailerButton = this.rootView.findViewById(R.id.iv_trailer);
        this.shareButton = this.rootView.findViewById(R.id.iv_share);
        this.subscribeButton = this.rootView.findViewById(R.id.iv_subscribe);
        this.playButton = this.rootView.findViewById(R.id.iv_play);
        this.downloadButton = this.rootView.findViewById(R.id.iv_download);
        this.moviesGrid = this.rootView.findViewById(R.id.gv_movies);
        // At first the subscribe button is hidden and the play button is shown.
        this.subscribeButton.setVisibility(GONE);
        this.playButton.setVisibility(VISIBLE);
        this.starNameView = this.rootView.findViewById(R.id.tv_star_name);
        this.skipButton = this.rootView.findViewById(R.id.iv_skip_1);
        this.skipButton.setOnClickListener(new DismissClickListener(this));
        this.programPicView = this.rootView.findViewById(R.id.iv_program_pic);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.programPicView.getLayoutParams();
        // The picture is 5dp shorter than the top area, which is half of AppConfig.screenHeight.
        // Example: screenHeight 1200 px at density 2 gives 590 px and 600 px.
        layoutParams.height = AppConfig.screenHeight / 2 - DisplayUtils.dpToPx(this.activity, 5.0F);
        this.programPicView.setLayoutParams(layoutParams);
        this.topLayout = this.rootView.findViewById(R.id.ll_top);
        layoutParams = (LinearLayout.LayoutParams) this.topLayout.getLayoutParams();
        layoutParams.height = AppConfig.screenHeight / 2;
        this.topLayout.setLayoutParams(layoutParams);
        // The children inflated into mainLayout are removed, and an OnDemandView built on the new,
        // empty episodes list takes their place.
        this.mainLayout.removeAllViews();
        episodes = new ArrayList<>();

        OnDemandView episodeThumbnailView = new OnDemandView(activity, episodes);
        mainLayout.addView(episodeThumbnailView);

        downloadedEpisodes = new HashMap<>();
    }

    final void onPlayClick() {
        // Playback goes through the subscribe dialog unless the user holds one of the series'
        // packages or the current episode is free.
        if (!CommonUtils.isSubscribedTo(series.getPackages()) && !series.getEpisodeVOList().get(episodeIndex).getFree()) {
            this.showSubscribeDialog(new PlayCallback2(this));
        } else {
            this.playEpisode();
        }
    }

    private void loadDetail() {
        // Asks AppConfig.dataSource for the details of contentId in categoryCode; the result goes
        // to MovieDetailsCallback.
        AppConfig.dataSource.hideTitledMessage(this.activity, new MovieDetailsCallback(this), this.contentId, this.categoryCode);
    }

    final void setDownloadEvent(MovieSeriesVO series) {
        // Each call replaces the download button's listener with one bound to the given series.
        downloadButton.setOnClickListener(new MovieSeriesClickListener(this, series));
    }

    /**
     * Logs the pack popup event for the current episode, then opens ChoosePackageDialog with the
     * series' packages, its asset id and the caller's callback.
     */
    public void showSubscribeDialog(ResultCallback callback) {
        logEvent(this.series.getTitle(), series.getEpisodeVOList().get(episodeIndex).getEpisodeNo());
        ChoosePackageDialog dialog = new ChoosePackageDialog(this.activity, this.series.getPackages(), this.series.getMovieAssetId(), callback);
        dialog.show();
    }

    public void updateRating(Object data) {
        // data must be a Map whose rating entry is a Double. A missing entry leaves the text
        // unchanged, and any other type throws ClassCastException.
        Double rating = (Double)((Map)data).get(RatingField.RATING.getKey());
        if (rating != null) {
            String text = Double.toString(rating);
            // Keep at most one digit after the decimal point.
            if (text.indexOf(".") > -1 && text.indexOf(".") <= text.length() - 2) {
                this.ratingView.setText(text.substring(0, text.indexOf(".") + 2));
            } else {
                this.ratingView.setText(text);
            }
        }

    }

    /**
     * Single-method string hook. The stringCallback field holds a ReviewSubmitListener through
     * this type.
     */
    public interface StringCallback {
        void onResult(String value);
    }
}
