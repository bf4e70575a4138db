/*
 * Shows a TV series detail screen inside its host activity: poster, censor rating, star rating,
 * cast, director, synopsis, and a two-tab list that it sets on the activity's listView. Call
 * setMovieSeriesVO before bindData or any playback method, because they all read movieSeries
 * without checking it. bindData fills the views, wires the click listeners, and records which
 * episodes are already downloaded in downloadStatusMap. Playback runs checkLoginAndPlay, then
 * checkPurchase, then playEpisode. playEpisode reads that map and selectedIndex to choose one of
 * four outcomes: an external app, a local file, a stream request, or a prompt to allow mobile
 * data.
 */
package com.fennofen.mioott.view.customview.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.api.fields.RatingField;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.view.adapter.SeriesSelectionAdapter;
import com.fennofen.mioott.view.customview.FlowLayout;
import com.fennofen.mioott.view.customview.StarRatingPopup;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.mioott.view.view.phone.AcOttSeriesPhone;
import com.fennofen.play.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.RequestManager;

/**
 * This class is used to show TV Series details, episodes, trailer
 */
public class SeriesView extends LinearLayout {
    /**
     * Host activity. refreshTabs and bindData cast it to AcOttSeriesPhone, and bindData also casts
     * it to AcBase, so it must be both kinds.
     */
    Activity activity;
    private LayoutInflater inflater;
    private ScrollView scrollRoot;
    private LinearLayout mainLayout;
    private LinearLayout movieDetailLayout;
    private LinearLayout starMoviesLayout;
    private LinearLayout descriptionContainer;
    private FlowLayout movieDescriptionFlow;
    private TypefaceTextView channelNameView;
    private ImageView mainPosterView;
    private ImageView playPosterView;
    private ImageView censorLogoView;
    private TypefaceTextView censorTextView;
    private TypefaceTextView descriptionView;
    private TypefaceTextView directorView;
    private TypefaceTextView directorLabelView;
    private TypefaceTextView castLabelView;
    TextView ratingView;
    private LinearLayout ratingStarsLayout;
    private ImageView shareView;
    private TypefaceTextView starNameView;
    private TypefaceTextView tabName1View;
    private TypefaceTextView tabName2View;
    private FrameLayout tab1Container;
    private FrameLayout tab2Container;
    private View indicator1;
    private View indicator2;
    private LinearLayout rootView;
    StarRatingPopup ratingPopup = null;
    /**
     * Value 1 shows the description area with an empty list. Any other value, including the
     * default 2, hides the description and lists the episodes. The tab containers carry matching
     * tags 1 and 2.
     */
    int selectedTab = 2;
    private GridView moviesGrid;
    /**
     * Position in getEpisodeVOList() of the episode that playEpisode, checkPurchase and showPrompt
     * act on. It starts at the first episode.
     */
    private int selectedIndex = 0;
    private TextView trailerView;
    MovieSeriesVO movieSeries;
    private Typeface typeface;
    /**
     * Assigned once in the constructor from the screen width and device type.
     */
    private final int horizontalMargin;
    private final int cellWidth;
    private final int cellMargin;

    /**
     * Maps episode id to download status. bindData adds only episodes whose stored status is 1,
     * and playEpisode treats any key present as playable from local storage.
     */
    private HashMap<String, Integer> downloadStatusMap;

    OnResultListener resultListener;

    private RequestManager imageLoader;
    private SubPageVO subPage;

    //region Listeners
    private OnClickListener ratingClickListener = new RateClickListener2(this);
    private OnClickListener trailerClickListener = new WatchTrailerClickListener(this);
    private OnClickListener shareClickListener = new ShareClickListener2(this);
    private OnClickListener posterClickListener = new StreamMovieClickListener(this);
    private OnClickListener tabClickListener = new EpisodeTabClickListener(this);
    private OnClickListener playClickListener = new ItemPopupClickListener(this);
    //endregion

    public interface OnResultListener {
        void onResult(String param);
    }

    /**
     * Stores the collaborators and sizes the grid cells. It then builds the view tree and applies
     * the default tab styling, in that order.
     */
    public SeriesView(Activity activity,
                      OnResultListener resultListener,
                      SubPageVO subPage,
                      RequestManager imageLoader) {
        super(activity);
        this.resultListener = resultListener;
        this.activity = activity;
        this.subPage = subPage;
        this.imageLoader = imageLoader;

        // Cell sizes depend on whether deviceType equals "Mob", ignoring case. Example: screenWidth
        // 1080 with dpToPx multiplying by 3 gives horizontalMargin 18 and cellWidth (1080 - 60 -
        // 108 - 45) / 7 = 123 after integer division. cellMargin always equals cellWidth.
        if ("Mob".equalsIgnoreCase(AppConfig.deviceType)) {
            horizontalMargin = DisplayUtils.dpToPx(activity, 6);
            cellWidth = ((AppConfig.screenWidth - (DisplayUtils.dpToPx(activity, 10) * 2)) - (6 * horizontalMargin) - (DisplayUtils.dpToPx(activity, 15))) / 7;
            cellMargin = cellWidth * 1;
        } else {
            horizontalMargin = DisplayUtils.dpToPx(activity, 30);
            // Example: screenWidth 2560 with dpToPx multiplying by 2 gives 1920 - 400 - 40 - 360 =
            // 1120, so cellWidth is 160.
            cellWidth = ((AppConfig.screenWidth * 3 / 4) - (DisplayUtils.dpToPx(activity, 200)) - (DisplayUtils.dpToPx(activity, 10) * 2) - (6 * horizontalMargin)) / 7;
            cellMargin = cellWidth * 1;
        }

        // Must run before addView, because initViews is what assigns rootView.
        initViews();
        addView(rootView);
        // Runs with selectedTab still 2, so the episodes tab starts active.
        refreshTabs();
    }

    void recordWatch(String userId, AnalyticsEvent eventId) {
    }

    /**
     * Joins the two parts with a single space and logs them as a pack-subscribe-popup event. For
     * example, "Show" and "3" give "Show 3", while an empty first part and "3" give " 3".
     */
    private static void trackEvent(String eventSecondParam, String eventThirdParam) {
        String eventStr = "";
        if (!TextUtils.isEmpty(eventSecondParam)) {
            eventStr += eventSecondParam;
        }
        if (!TextUtils.isEmpty(eventThirdParam)) {
            eventStr += " " + eventThirdParam;
        }
        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribePopup, PackEvents.createPackAssetBundle(eventStr));
    }

    private boolean hasChannel(MovieSeriesVO object) {
        return object != null && object.getChannel() != null;
    }

    /**
     * Check if the selected episode is already downlladed or not. If so play from local storage
     * Otherwise streams episode from server
     */
    final void playEpisode() {

        // External-app series never use the local download or stream path. The SSO route is taken
        // when the episode's vendor code is in recentSearches, and a direct launch is used
        // otherwise.
        if (movieSeries.getIsExternalApp()) {
            // The vendor code is lower-cased before lookup, so recentSearches must hold
            // lower-case codes to match.
            if (AppConfig.recentSearches.contains(movieSeries.getEpisodeVOList().get(selectedIndex).getVendorCode().toLowerCase())) {
                // Copies the selected episode's ids, vendor, launch and store URLs into an SSO
                // request; the result comes back through UserInfoCallback.
                SSOVO ssoVO = new SSOVO();
                EpisodeVO episode = movieSeries.getEpisodeVOList().get(selectedIndex);
                ssoVO.setItemId(episode.getEpisodeId());
                ssoVO.setParamId(episode.getParamID());
                ssoVO.setContentProvider(movieSeries.getEpisodeVOList().get(selectedIndex).getVendorCode());
                ssoVO.setLaunchURL(episode.getAndroidLaunchURL());
                ssoVO.setTabLaunchURL(episode.getAndroidTabLaunchURL());
                ssoVO.setPlayStoreURL(episode.getAndroidPlayStoreURL());
                ssoVO.setTabPlayStoreURL(episode.getAndroidTabPlayStoreURL());
                ssoVO.setTitle(movieSeries.getTitle());
                ssoVO.setEpisodeName(episode.getEpisodeNo());

                CommonUtils.loginWithSso(activity, ssoVO, new UserInfoCallback(this));
            } else {
                // Uses the tab launch and store URLs when isRefreshRequired is set, and the phone
                // URLs otherwise.
                CommonUtils.launchExternalApp(activity,
                                              AppConfig.isRefreshRequired ? movieSeries.getEpisodeVOList().get(selectedIndex).getAndroidTabLaunchURL() : movieSeries.getEpisodeVOList().get(selectedIndex).getAndroidLaunchURL(),
                                              null,
                                              AppConfig.isRefreshRequired ? movieSeries.getEpisodeVOList().get(selectedIndex).getAndroidTabPlayStoreURL() : movieSeries.getEpisodeVOList().get(selectedIndex).getAndroidPlayStoreURL());
            }
        } else {
            // On a mobile-only connection with caching disabled, the user is prompted instead of
            // playing anything.
            if (CommonUtils.isOnlyMobileNetwork(activity) && !(AppConfig.isCacheEnabled)) {
                CommonUtils.promptEnableDownload(activity, new EmptyUserInfoCallback(this));
            } else {
                if (downloadStatusMap.containsKey(movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeId())) {
                    if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                        AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                        AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session.new AppsFlyerEvent();
                        // The GA fields are filled only when isPushEnabled is set, but the event
                        // pair is still sent either way.
                        if (AppConfig.isPushEnabled) {
                            gaEvent.setCategory(movieSeries.getTitle());
                            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_MOVIE_SERIES.getLabel());
                            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                            gaEvent.setNonInteraction(false);
                        }
                        AppConfig.session.trackEvent(activity, gaEvent, appsFlyerEvent);
                    }
                    CommonUtils.playDownloadedMovie(activity, movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeId());
                } else {
                    // Builds a queue of the selected episode and every episode numbered at or
                    // after it, kept in list order. For example, with episodes 1 to 5 and 3
                    // selected, the queue is 3, 4, 5. Episode numbers go through Integer.parseInt,
                    // so a non-numeric number throws NumberFormatException.
                    EpisodeVO selectedEpisode = movieSeries.getEpisodeVOList().get(selectedIndex);
                    ArrayList episodes = new ArrayList();
                    for (EpisodeVO episodeVO : movieSeries.getEpisodeVOList()) {
                        if (Integer.parseInt(episodeVO.getEpisodeNo()) >= Integer.parseInt(selectedEpisode.getEpisodeNo())) {
                            episodes.add(episodeVO);
                        }
                    }
                    if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                        recordWatch(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);
                    }

                    // StreamUrlCallback receives both the chosen episode and the queue, so that it
                    // can start playback once the stream lookup answers.
                    CommonUtils.dispatchToServiceFlag(activity, new StreamUrlCallback(this, selectedEpisode, episodes), movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeId(), movieSeries.getType(), false);
                }
            }
        }
    }

    /**
     * Inits views
     */
    private void initViews() {
        inflater = LayoutInflater.from(activity);
        // Inflated with no parent; the constructor attaches it afterwards with addView.
        rootView = (LinearLayout) inflater.inflate(R.layout.series_view_phone, null);
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");

        scrollRoot = (ScrollView) rootView.findViewById(R.id.sv_root_view);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        starMoviesLayout = (LinearLayout) rootView.findViewById(R.id.ll_star_movies);
        movieDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_movie_detail);
        descriptionContainer = (LinearLayout) rootView.findViewById(R.id.ll_description);
        movieDescriptionFlow = (FlowLayout) rootView.findViewById(R.id.ll_movie_description);
        descriptionView = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_description);
        directorView = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_director);
        directorLabelView = (TypefaceTextView) rootView.findViewById(R.id.tv_lbl_movie_director);
        castLabelView = (TypefaceTextView) rootView.findViewById(R.id.tv_lbl_cast);
        // The share button and the gap view are looked up in the activity's own layout, not in
        // rootView, so the activity must already contain them.
        shareView = (ImageView) activity.findViewById(R.id.iv_share);
        View gap=activity.findViewById(R.id.v_gap);
        gap.setVisibility(GONE);
        ratingStarsLayout = (LinearLayout) rootView.findViewById(R.id.ll_rating_stars);
        tab1Container = (FrameLayout) rootView.findViewById(R.id.fl_tab_1);
        tab2Container = (FrameLayout) rootView.findViewById(R.id.fl_tab_2);
        tabName1View = (TypefaceTextView) rootView.findViewById(R.id.tv_tab_name_1);
        tabName2View = (TypefaceTextView) rootView.findViewById(R.id.tv_tab_name_2);
        indicator1 = (View) rootView.findViewById(R.id.indicator_tab_name_1);
        indicator2 = (View) rootView.findViewById(R.id.indicator_tab_name_2);
        tab1Container.setTag(1);
        tab1Container.setOnClickListener(tabClickListener);
        tab2Container.setTag(2);
        tab2Container.setOnClickListener(tabClickListener);
        mainPosterView = (ImageView) rootView.findViewById(R.id.iv_mainposter);
        playPosterView = (ImageView) rootView.findViewById(R.id.iv_playposter);
        censorLogoView = (ImageView) rootView.findViewById(R.id.iv_censor_logo);
        censorTextView = (TypefaceTextView) rootView.findViewById(R.id.iv_censor_text);
        channelNameView = (TypefaceTextView) rootView.findViewById(R.id.tv_channel_name);
        starNameView = (TypefaceTextView) rootView.findViewById(R.id.tv_star_name);
        ratingView = (TextView) rootView.findViewById(R.id.tv_rating);
        trailerView = (TextView) rootView.findViewById(R.id.iv_trailer);
        moviesGrid = (GridView) rootView.findViewById(R.id.gv_movies);


        // Stays empty until bindData runs, so playEpisode before bindData finds no downloads.
        downloadStatusMap = new HashMap<String, Integer>();
    }

    /**
     * Plays if the user holds any of the series' packages or the selected episode is free.
     * Otherwise it opens the package dialog, with PostLoginCallback as the result handler.
     */
    final void checkPurchase() {
        if (CommonUtils.isSubscribedTo(movieSeries.getPackages())
                || ((EpisodeVO) movieSeries.getEpisodeVOList().get(selectedIndex)).getFree()) {
            playEpisode();
        } else {
            showPrompt(new PostLoginCallback(SeriesView.this));
        }
    }

    /**
     * The first branch tests the first episode's free flag, not the selected one's. The second
     * branch is reached only when that first episode is free, and then tests the selected episode.
     * A null or empty episode list does nothing.
     */
    final void checkLoginAndPlay() {
        if (movieSeries.getEpisodeVOList() != null && movieSeries.getEpisodeVOList().size() > 0
                && !movieSeries.getEpisodeVOList().get(0).getFree()) {
            if (AppConfig.isUserLoggedIn()) {
                checkPurchase();
            } else {
                CommonUtils.openItemAfterLogin(new PlaybackLoginCallback(SeriesView.this), activity, null);
            }
        } else if (movieSeries.getEpisodeVOList() != null && movieSeries.getEpisodeVOList().size() > 0 && movieSeries.getEpisodeVOList().get(selectedIndex).getFree()) {

            if (AppConfig.isUserLoggedIn()) {
                playEpisode();
            } else {
                // A free episode for a logged-out user on Wi-Fi goes through saveMessage with the
                // session token. Off Wi-Fi, the user is asked to log in first and ReloadCallback
                // runs afterwards.
                if (CommonUtils.isOnWifi()) {
                    AppConfig.dataSource.saveMessage(activity,
                                                            new SingNetCheckCallback(SeriesView.this),
                                                            AppConfig.sessionToken);
                } else {
                    CommonUtils.openItemAfterLogin(new ReloadCallback(SeriesView.this), activity, null);
                }
            }
        }
    }

    /**
     * Adapter refreshes based on selected tab
     */
    public void refreshTabs() {
        Log.d("SeriesView", "tab : " + selectedTab);
        SeriesSelectionAdapter seriesSelectionAdapter;
        if (selectedTab == 1) {
            tabName1View.setTextColor(activity.getResources().getColor(R.color.white));
            tabName2View.setTextColor(activity.getResources().getColor(R.color.inactive_button_text));
            indicator1.setVisibility(View.VISIBLE);
            indicator2.setVisibility(View.GONE);
            descriptionContainer.setVisibility(View.VISIBLE);
            // Returns after restyling the tabs, so the colours and indicators change even when no
            // list exists to receive an adapter.
            if (((AcOttSeriesPhone) activity).listView == null) {
                return;
            }
            seriesSelectionAdapter = new SeriesSelectionAdapter(activity, new ArrayList<EpisodeVO>(), movieSeries);
        } else {
            tabName1View.setTextColor(activity.getResources().getColor(R.color.inactive_button_text));
            tabName2View.setTextColor(activity.getResources().getColor(R.color.white));
            indicator1.setVisibility(View.GONE);
            indicator2.setVisibility(View.VISIBLE);
            descriptionContainer.setVisibility(View.GONE);
            if (((AcOttSeriesPhone) activity).listView == null) {
                return;
            }
            seriesSelectionAdapter = new SeriesSelectionAdapter(activity, movieSeries.getEpisodeVOList(), movieSeries);
        }
        ((AcOttSeriesPhone) activity).listView.setAdapter(seriesSelectionAdapter);
    }


    /**
     * Shows Popup of Promotional Pack Subscription & trigger Analytics
     */
    public void showPrompt(ResultCallback callBack) {
        // Logs the title and episode number before the dialog opens, so the event is recorded even
        // if the user dismisses the dialog.
        trackEvent(movieSeries.getTitle(),
                   movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeNo());
        new ChoosePackageDialog(activity,
                                movieSeries.getPackages(),
                                movieSeries.getMovieAssetId(),
                                callBack).show();
    }

    /**
     * Shows rating
     *
     * @param ratingResult
     */
    public void showRating(Object ratingResult) {
        // Expects a Map whose rating entry is a Double. The value is rounded half up and always
        // drawn as 10 icons, filled for the first ratingValue. For example, 6.5 rounds to 7,
        // giving 7 red stars and 3 plain ones.
        double rating = (double) ((Map) ratingResult).get(RatingField.RATING.getKey());
        BigDecimal rate = new BigDecimal(rating);
        rate = rate.setScale(0, BigDecimal.ROUND_HALF_UP);
        int ratingValue = rate.intValue();
        ratingStarsLayout.removeAllViews();

        for (int i = 0; i < 10; i++) {
            ImageView icon = new ImageView(activity);

            if (i <= ratingValue - 1) {
                icon.setImageResource(R.drawable.star_red);
            } else {
                icon.setImageResource(R.drawable.icon_movie_rating);
            }

            ratingStarsLayout.addView(icon, DisplayUtils.dpToPx(activity, 25), DisplayUtils.dpToPx(activity, 20));
        }
    }

    /**
     * Adds a recommendation view for the given movies
     *
     * @param movies
     */
    public void showMovies(List<MovieVO> movies) {
        // Each call appends another recommendation view to the description area, and earlier ones
        // are not removed.
        SeriesRecommendView seriesRecommendView = new SeriesRecommendView(activity, movies, movieSeries);
        descriptionContainer.addView(seriesRecommendView);
    }

    /**
     * Bind total data of all fields
     */
    public void bindData() {
        // When episodes exist, the episode count is appended; for example, a channel and 12
        // episodes give the channel text followed by "  |  12 Episodes".
        String channel = movieSeries.getChannel();
        if (movieSeries.getEpisodeVOList() != null && movieSeries.getEpisodeVOList().size() > 0) {
            channel += "  |  " + movieSeries.getEpisodeVOList().size() + " Episodes";
        }
        channelNameView.setText(channel);

        ((AcBase) activity).setHeaderText(movieSeries.getTitle(), "");

        // The poster's click handler is chosen from the login state at bind time and is not
        // updated later.
        if (AppConfig.isUserLoggedIn()) {
            playPosterView.setOnClickListener(playClickListener);
        } else {
            playPosterView.setOnClickListener(posterClickListener);
        }

        if (!TextUtils.isEmpty(movieSeries.getMovieRating())) {
            // Parses the rating string and rounds it half up: "7.5" becomes 8 red stars. Unlike
            // showRating, no placeholder icons are added, and a non-numeric string makes
            // BigDecimal throw NumberFormatException.
            BigDecimal rate = new BigDecimal(movieSeries.getMovieRating());
            rate = rate.setScale(0, BigDecimal.ROUND_HALF_UP);
            int rating = rate.intValue();
            ratingStarsLayout.removeAllViews();

            for (int i = 0; i < rating; i++) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(R.drawable.star_red);
                ratingStarsLayout.addView(icon, DisplayUtils.dpToPx(activity, 25), DisplayUtils.dpToPx(activity, 20));
            }
        }
        imageLoader.load(movieSeries.getIcon()).into(mainPosterView);

        // A rating icon takes priority over the text censor rating, and the literal string "null"
        // counts as missing for both.
        if (!TextUtils.isEmpty(movieSeries.getRatingIcon()) && !movieSeries.getRatingIcon().equalsIgnoreCase("null")) {
            censorLogoView.setVisibility(View.VISIBLE);
            censorTextView.setVisibility(View.GONE);
            imageLoader.load(movieSeries.getRatingIcon()).into(censorLogoView);
        } else {
            censorLogoView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(movieSeries.getCensorRating()) && !movieSeries.getCensorRating().equalsIgnoreCase("null")) {
                censorTextView.setVisibility(View.VISIBLE);
                censorTextView.setText(movieSeries.getCensorRating());
            } else {
                censorTextView.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(movieSeries.getStarring())) {
            // Replaces the cast list with the comma-split starring text, for example "A, B" gives
            // ["A", " B"]. The loop below trims each name.
            movieSeries.setCast(new ArrayList<String>(Arrays.asList(movieSeries.getStarring().split(","))));
            castLabelView.setVisibility(VISIBLE);
            movieDescriptionFlow.setVisibility(VISIBLE);
        } else {
            castLabelView.setVisibility(GONE);
            movieDescriptionFlow.setVisibility(GONE);
        }

        for (int i = 0; (movieSeries.getCast() != null) && (i < movieSeries.getCast().size()); i++) {
            String cast = (String) movieSeries.getCast().get(i);
            TypefaceTextView textView = new TypefaceTextView(activity, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = 0;
            params.setMargins(margin, margin, margin, margin);
            textView.setLayoutParams(params);
            textView.setTextSize(12f);
            textView.setTextColor(getResources().getColor(R.color.graycolor3));
            // Adds ", " after every name except the last, so ["A", " B"] shows as "A, " then "B".
            textView.setText(cast.trim() + ((i == movieSeries.getCast().size() - 1) ? "" : ", "));
            textView.setTypeface(typeface);
            movieDescriptionFlow.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (!TextUtils.isEmpty(movieSeries.getDirector()) && !movieSeries.getDirector().equalsIgnoreCase("null")) {
            directorView.setText((movieSeries.getDirector()));
            directorView.setVisibility(VISIBLE);
            directorLabelView.setVisibility(VISIBLE);
        } else {
            directorView.setVisibility(GONE);
            directorLabelView.setVisibility(GONE);
        }


        if (!TextUtils.isEmpty(movieSeries.getSynopsis())) {
            descriptionView.setText(movieSeries.getSynopsis());
            descriptionView.setVisibility(VISIBLE);
        } else {
            descriptionView.setVisibility(GONE);
        }
        // Repeats the adapter choice from refreshTabs, picking an empty list for tab 1 and the
        // episode list otherwise.
        SeriesSelectionAdapter seriesSelectionAdapter;
        if (selectedTab == 1) {
            seriesSelectionAdapter = new SeriesSelectionAdapter(activity, new ArrayList<EpisodeVO>(), movieSeries);
        } else {
            seriesSelectionAdapter = new SeriesSelectionAdapter(activity, movieSeries.getEpisodeVOList(), movieSeries);
        }
        ((AcOttSeriesPhone) activity).listView.setAdapter(seriesSelectionAdapter);


        if (hasChannel(movieSeries)) {
            // Skipped when the channel, lower-cased, is in cachedKeyList or when there are no
            // episodes. An episode with no download record counts as status 0, and only status 1
            // is stored.
            if (!AppConfig.cachedKeyList.contains(movieSeries.getChannel().toLowerCase()) && movieSeries.getEpisodeVOList() != null) {
                for (EpisodeVO episode : movieSeries.getEpisodeVOList()) {
                    DownloadVO vo = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity), episode.getEpisodeId());
                    int status = 0;
                    if (vo != null) {
                        status = vo.getDownloadStatus();
                    }
                    if (status == 1) {
                        downloadStatusMap.put(episode.getEpisodeId(), status);
                    }
                }
            }
        }

        // Listeners are attached only here, so the rating, trailer and share controls do nothing
        // until bindData has run.
        ratingView.setOnClickListener(ratingClickListener);
        trailerView.setOnClickListener(trailerClickListener);
        shareView.setOnClickListener(shareClickListener);
        shareView.setVisibility(VISIBLE);
    }

    public MovieSeriesVO getMovieSeriesVO() {
        return movieSeries;
    }

    /**
     * Must be called before bindData, refreshTabs on tab 2, or any playback method, since they
     * read this field.
     */
    public void setMovieSeriesVO(MovieSeriesVO vo) {
        this.movieSeries = vo;
    }
}
