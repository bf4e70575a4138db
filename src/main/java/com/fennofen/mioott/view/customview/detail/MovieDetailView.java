/*
 * A LinearLayout that shows one movie's details and runs its play, download, trailer, rating and
 * share actions. The constructor inflates the layout and finds every child view through initViews,
 * and bindMovie then fills them from a MovieVO. playContent, handlePlay and showChoosePackage read
 * the movieVO field, so setMovieVO must be called as well, because bindMovie only uses its
 * parameter. Download progress lives in downloadState: bindMovie loads it from the download
 * database, handleDownload moves it forward, and setDownloadEvent shows it in the download label.
 * Content that is neither subscribed nor free goes through showChoosePackage, whose dialog
 * callback picks the flow up again.
 */
package com.fennofen.mioott.view.customview.detail;

import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.util.PermissionUtils;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;
import com.fennofen.mioott.view.customview.FlowLayout;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MovieDetailView extends LinearLayout {

    /**
     * The click listeners are built once with this view as their owner. initViews attaches the
     * rating and trailer listeners, and bindMovie attaches the play listener to both the poster
     * and ll_play.
     */
    private View.OnClickListener rateClickListener = new RateClickListener(this);

    private View.OnClickListener playClickListener = new PlayButtonListener(this);

    private View.OnClickListener trailerClickListener = new TrailerClickListener(this);

    /**
     * The caller supplies this callback through the constructor, and the view keeps it in
     * loginCallback.
     */
    public interface LoginCallback {
        void onResult(String result);
    }

    private Typeface typeface;

    private LinearLayout rootView, ll_download, ll_trailer, mainLayout, mainLayout2;

    private LinearLayout ratingStars;

    private LinearLayout movieDetailLayout, descriptionLayout;

    private FlowLayout castLayout;

    private ImageView mainPoster, playPoster, censorLogo, iv_share;

    private TypefaceTextView channelName, movieLength, movieLanguage, movieDescription, movieDirector, castLabel,
            directorLabel, censorText;

    Activity activity;

    private RelativeLayout detailLayout;

    /**
     * The Glide request manager comes from the caller. It loads the censor rating icon and the
     * main poster in bindMovie.
     */
    private com.bumptech.glide.RequestManager imageLoader;

    LinearLayout ll_rating;
    private OnClickListener shareClickListener = new ShareClickListener(this);

    LinearLayout ll_play;
    TextView tv_download;
    MovieVO movieVO;
    private ScrollView sv_description;
    /**
     * sourceUrl is handed to DownloadManager together with downloadCallback when a paused download
     * (state 3) is resumed in handleDownload.
     */
    String sourceUrl;

    DownloadManager.DownloadCallback downloadCallback;
    // 1 = downloaded, 2 = downloading, 3 = download can be resumed
    int downloadState = 0;
    LoginCallback loginCallback;

    public MovieVO getMovieVO() {
        return movieVO;
    }

    public void setMovieVO(MovieVO movieVO) {
        this.movieVO = movieVO;
    }

    /**
     * initViews must run before addView, because rootView is only created there.
     */
    public MovieDetailView(Activity activity, LoginCallback loginCallback, com.bumptech.glide.RequestManager imageLoader) {
        super(activity);
        this.activity = activity;
        this.loginCallback = loginCallback;
        this.imageLoader = imageLoader;

        initViews();
        addView(rootView);
    }

    /**
     * The title is the name plus a space and the category, with empty parts skipped. For example,
     * "Movie" and "" give "Movie", while "" and "HD" give " HD".
     */
    private static void logPopupEvent(String name, String category) {
        String title = "";
        if (!TextUtils.isEmpty(name)) {
            title += name;
        }
        if (!TextUtils.isEmpty(category)) {
            title += " " + category;
        }
        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribePopup,
                PackEvents.createPackAssetBundle(title));
    }

    void sendEvent(String tvNumber, AnalyticsEvent event) {

    }

    /**
     * The layout is inflated without a parent. The constructor adds rootView to this view
     * afterwards.
     */
    private void initViews() {
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.movie_detail_view, null);
        // This font is applied to the cast TextViews that bindMovie creates.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");

        mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);
        mainLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_main2);
        // LayoutParams here is LinearLayout's nested class, so mainLayout2's parent in the layout
        // must be a LinearLayout, or the cast throws.
        LayoutParams params = (LayoutParams) mainLayout2.getLayoutParams();
        int dp;
        // On x-large screens 250 dp is used, so the height below subtracts dpToPx(303) instead of
        // dpToPx(178).
        if (getResources().getBoolean(R.bool.isXLarge)) {
            dp = 250;
        } else {
            dp = 125;
        }

        // Height = AppConfig.screenHeight - AppConfig.statusBarHeight - dpToPx(dp + 53). On a normal screen
        // that subtracts dpToPx(178).
        params.height = AppConfig.screenHeight - AppConfig.statusBarHeight
                - DisplayUtils.dpToPx(activity, dp + 53) - 0;
        ratingStars = (LinearLayout) rootView.findViewById(R.id.ll_rating_stars);
        movieDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_movie_detail);
        castLayout = (FlowLayout) rootView.findViewById(R.id.ll_movie_description);
        descriptionLayout = (LinearLayout) rootView.findViewById(R.id.sv_description);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.rl_detail);
        mainPoster = (ImageView) rootView.findViewById(R.id.iv_mainposter);

        playPoster = (ImageView) rootView.findViewById(R.id.iv_playposter);
        censorLogo = (ImageView) rootView.findViewById(R.id.iv_censor_logo);
        censorText = (TypefaceTextView) rootView.findViewById(R.id.iv_censor_text);
        channelName = (TypefaceTextView) rootView.findViewById(R.id.tv_channel_name);
        movieLength = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_length);
        movieLanguage = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_language);
        movieDescription = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_description);
        movieDirector = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_director);
        castLabel = (TypefaceTextView) rootView.findViewById(R.id.tv_lbl_cast);
        directorLabel = (TypefaceTextView) rootView.findViewById(R.id.tv_lbl_movie_director);
        sv_description = (ScrollView) rootView.findViewById(R.id.sv_movie_description);

        // The share icon and the v_gap view are looked up in the hosting activity, not in
        // rootView. The activity's own layout must contain both ids, or the calls below throw
        // NullPointerException.
        iv_share = (ImageView) activity.findViewById(R.id.iv_share);
        ll_download = (LinearLayout) rootView.findViewById(R.id.ll_download);
        ll_trailer = (LinearLayout) rootView.findViewById(R.id.ll_trailer);
        ll_rating = (LinearLayout) rootView.findViewById(R.id.ll_rating);
        ll_play = (LinearLayout) rootView.findViewById(R.id.ll_play);

        activity.findViewById(R.id.v_gap).setVisibility(View.GONE);
        ll_rating.setOnClickListener(rateClickListener);
        ll_trailer.setOnClickListener(trailerClickListener);

        iv_share.setOnClickListener(shareClickListener);

        iv_share.setVisibility(View.VISIBLE);

        ll_play = (LinearLayout) rootView.findViewById(R.id.ll_play);
        tv_download = (TextView) rootView.findViewById(R.id.iv_download);

    }

    /**
     * Asks for a package when the movie is not subscribed and not free; otherwise
     * starts, plays or resumes the download depending on the download state.
     *
     * @param downloadMovie the movie to download
     */
    final void handleDownload(MovieVO downloadMovie) {
        // The subscription check runs before anything else, and MovieCallback2 carries the movie
        // into the package dialog.
        if (!CommonUtils.isSubscribedTo(downloadMovie.getPackages())
                && !(downloadMovie.getIsFree())) {
            showChoosePackage(new MovieCallback2(this, downloadMovie));
        } else {
            // When only a mobile network is available and caching is off, only the prompt is shown
            // and the download does not start in this call.
            if (CommonUtils.isOnlyMobileNetwork(activity) && !AppConfig.isCacheEnabled) {
                CommonUtils.promptEnableDownload(activity, new NoOpCallback3(this));
            } else {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When the storage permission is missing, the method requests it and returns.
                // Nothing here retries afterwards, so the user has to tap download again.
                if (PermissionUtils.isPermissionMissing(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.requestPermissions(activity, permissions);
                    return;
                }
                // 0 starts a new download, 1 plays the stored file and 3 resumes. State 2
                // (downloading) matches no branch, so a tap during a download does nothing.
                if (downloadState == 0) {
                    if (AppConfig.userInfoBean != null
                            && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId())) {
                        sendEvent(AppConfig.userInfoBean.getUserId(),
                                AnalyticsEvent.WATCH_TV_SERIES);
                    }

                    // The last argument is true here but false in playContent's streaming request.
                    // The label and downloadState switch to downloading at once, before the
                    // service replies, so further taps fall into the no-op state 2.
                    CommonUtils.dispatchToServiceFlag(activity,
                            new MovieDownloadCallback(this, downloadMovie), downloadMovie.getItemId(),
                            downloadMovie.getType(), true);
                    tv_download.setText(activity.getString(R.string.tv_downloading));
                    downloadState = 2;
                } else if (downloadState == 1) {
                    CommonUtils.playDownloadedMovie(activity, downloadMovie.getItemId());
                } else if (downloadState == 3) {
                    // The stored DownloadVO for this item is loaded before resuming, and the state
                    // is set to 2 first, so the label logic treats the download as running.
                    DownloadVO downloadVO = DownloadDbHelper.getDownload(
                            DownloadDbHelper.getDatabase(activity),
                            downloadMovie.getItemId());
                    downloadState = 2;
                    new DownloadManager(activity,
                            sourceUrl, downloadVO, downloadCallback);
                    DownloadManager.resumeDownload(activity, downloadMovie.getItemId(),
                            downloadVO);
                    // Progress broadcasts on the RECEIVER action are relayed to downloadCallback.
                    // The ReceiverUnregisterCallback is stored on the AcBase, so the activity must
                    // be an AcBase or the cast throws.
                    DownloadMsgReceiver receiver = new DownloadMsgReceiver(
                            downloadCallback);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.fennofen.mioott.communication.RECEIVER");
                    activity.registerReceiver(receiver, filter);
                    ((AcBase) activity).pendingCallback = new ReceiverUnregisterCallback(this, receiver);
                }
            }

        }

    }

    /**
     * handlePlay uses the same subscription-or-free gate as handleDownload, but on the movieVO
     * field. DetailRefreshCallback is handed to the package dialog.
     */
    final void handlePlay() {
        if (!CommonUtils.isSubscribedTo(movieVO.getPackages())
                && !(movieVO.getIsFree())) {
            showChoosePackage(new DetailRefreshCallback(this));
        } else {
            playContent();
        }
    }

    /**
     * The label follows downloadState: 1 shows downloaded, 2 shows downloading, and 0 or 3 show
     * "DOWNLOAD". The click listener is always attached, but getIsDownload decides whether the row
     * can be clicked and whether it is drawn at half opacity.
     */
    private void setDownloadEvent(final MovieVO tempVO) {
        if (downloadState == 1) {
            tv_download.setText(activity.getString(R.string.tv_downloaded));
        } else if (downloadState == 2) {
            tv_download.setText(activity.getString(R.string.tv_downloading));
        } else {
            tv_download.setText("DOWNLOAD");
        }
        ll_download.setOnClickListener(new DownloadClickListener(this, tempVO));

        if (tempVO.getIsDownload()) {
            ll_download.setClickable(true);
            ll_download.setAlpha(1.0f);
        } else {
            ll_download.setClickable(false);
            ll_download.setAlpha(0.5f);
        }
    }

    /**
     * There are three routes. External-app items whose lower-cased vendor code is in
     * AppConfig.recentSearches go through SSO. Other external-app items launch a URL directly.
     * In-app items either play the stored download or request a stream.
     */
    public void playContent() {
        if (movieVO.getIsExternalApp()) {
            // The vendor code is lower-cased without a null check, so external-app items must
            // carry a non-null vendor code.
            if (AppConfig.recentSearches.contains(movieVO
                    .getVendorCode().toLowerCase())) {
                SSOVO ssovo = new SSOVO();

                ssovo.setItemId(movieVO.getItemId());
                ssovo.setParamId(movieVO.getParamID());
                ssovo.setContentProvider(movieVO.getVendorCode());

                ssovo.setLaunchURL(movieVO.getAndroidLaunchURL());
                ssovo.setTabLaunchURL(movieVO.getAndroidTabLaunchURL());
                ssovo.setPlayStoreURL(movieVO.getAndroidPlayStoreURL());
                ssovo.setTabPlayStoreURL(movieVO
                        .getAndroidTabPlayStoreURL());
                ssovo.setTitle(movieVO.getTitle());

                CommonUtils.loginWithSso(activity,
                        ssovo, new UserIdCheckCallback(this));

            } else {
                String url = movieVO
                        .getAndroidLaunchURL();
                String androidPlayStoreURL = movieVO
                        .getAndroidPlayStoreURL();
                // When AppConfig.isRefreshRequired is set, the tab launch URL and the tab store
                // URL replace the phone ones.
                if (AppConfig.isRefreshRequired) {
                    url = movieVO
                            .getAndroidTabLaunchURL();
                    androidPlayStoreURL = movieVO
                            .getAndroidTabPlayStoreURL();
                }

                CommonUtils.launchExternalApp(activity, url, null,
                        androidPlayStoreURL);
            }

        } else {

            if (CommonUtils.isOnlyMobileNetwork(activity)
                    && !AppConfig.isCacheEnabled) {
                CommonUtils.promptEnableDownload(activity,
                        new NoOpPlaybackCallback(this));
            } else {
                // Only a finished download (state 1) plays locally. Every other state, including 2
                // and 3, requests a stream.
                if (downloadState == 1) {
                    // An analytics event is sent only when ads or autoplay are enabled. Its
                    // category, action and label are filled in only when push is enabled;
                    // otherwise the event is sent without them.
                    if (AppConfig.isAdsEnabled
                            || AppConfig.isAutoPlayEnabled) {
                        AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                        AnalyticsTracker.AppsFlyerEvent appsFlyerEvent = AppConfig.session
                                .new AppsFlyerEvent();

                        if (AppConfig.isPushEnabled) {
                            gaEvent.setCategory(movieVO
                                    .getTitle());
                            gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_MOVIE
                                    .getLabel());
                            gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS
                                    .getLabel());
                            gaEvent.setNonInteraction(false);
                        }
                        AppConfig.session.trackEvent(activity, gaEvent,
                                appsFlyerEvent);
                    }
                    CommonUtils.playDownloadedMovie(activity, movieVO.getItemId());
                } else {
                    // The progress indicator is shown and ll_play is disabled right after
                    // dispatching, so a second tap cannot send another stream request while one is
                    // pending.
                    CommonUtils.dispatchToServiceFlag(activity,
                            new StreamingCallback(this), movieVO.getItemId(), movieVO.getType(), false);
                    CommonUtils.showProgress(activity, "");
                    ll_play.setEnabled(false);
                }
            }

        }

    }

    /**
     * Logs the subscribe popup event and shows the {@link ChoosePackageDialog}
     * for the current movie.
     *
     * @param callback passed on to the dialog
     */
    public void showChoosePackage(ResultCallback callback) {
        // When movieVO is null, nothing is shown and the callback is never invoked. The category
        // is empty, so the logged title is just the movie title.
        if (movieVO != null) {
            logPopupEvent(movieVO.getTitle(), "");
            ChoosePackageDialog choosePack = new ChoosePackageDialog(
                    activity, movieVO.getPackages(), movieVO.getItemId(), callback);

            choosePack.show();
        }
    }

    /**
     * bindMovie reads only its parameter and leaves the movieVO field unchanged.
     */
    public void bindMovie(MovieVO movieVO) {
        channelName.setText(movieVO.getChannel());
        // For example, a duration of 120 with the genre Drama gives "120 Mins  |  Drama  |  ",
        // separator included at the end.
        Object[] args = {(int) movieVO.getDuration() + " Mins"
                + "  |  " + movieVO.getGenre() + "  |  "};
        movieLength.setText(String.format("%s", args));
        movieLanguage.setText(movieVO.getLanguage());

        LayoutParams params = (LayoutParams) sv_description
                .getLayoutParams();

        if (!TextUtils.isEmpty(movieVO.getSynopsis())) {
            movieDescription.setText(movieVO.getSynopsis());
            movieDescription.setVisibility(VISIBLE);
        } else {
            movieDescription.setVisibility(GONE);
        }

        // The director and its label appear only when the value is non-empty and is not the text
        // "null" in any letter case.
        if (!TextUtils.isEmpty(movieVO.getDirector())) {
            if (!movieVO.getDirector().equalsIgnoreCase("null")) {
                movieDirector.setText(movieVO.getDirector());
                movieDirector.setVisibility(VISIBLE);
                directorLabel.setVisibility(VISIBLE);
            } else {
                movieDirector.setVisibility(GONE);
                directorLabel.setVisibility(GONE);
            }

        } else {
            movieDirector.setVisibility(GONE);
            directorLabel.setVisibility(GONE);
        }
        ItemVO item = new ItemVO();

        item.setItemType(movieVO.getType());
        item.setItemId(movieVO.getItemId());

        playPoster.setOnClickListener(playClickListener);

        // A rating icon that is non-empty and not "null" wins, and the text is hidden. Otherwise a
        // valid censor rating is shown as text. For example, icon "null" with rating "PG" shows
        // the text "PG".
        if (!TextUtils.isEmpty(movieVO.getRatingIcon())) {
            if (!movieVO.getRatingIcon().equalsIgnoreCase("null")) {

                censorLogo.setVisibility(VISIBLE);
                censorText.setVisibility(GONE);

                imageLoader.load(
                        movieVO.getRatingIcon()
                ).into(censorLogo);

            } else {
                censorLogo.setVisibility(GONE);
                if (!TextUtils.isEmpty(movieVO.getCensorRating()) && !movieVO.getCensorRating().equalsIgnoreCase("null")) {
                    censorText.setVisibility(VISIBLE);
                    censorText.setText(movieVO.getCensorRating());
                } else {
                    censorText.setVisibility(GONE);
                }
            }
        } else if (!TextUtils.isEmpty(movieVO.getCensorRating()) && !movieVO.getCensorRating().equalsIgnoreCase("null")) {
            censorLogo.setVisibility(GONE);
            censorText.setVisibility(VISIBLE);
            censorText.setText(movieVO.getCensorRating());
        } else {
            censorLogo.setVisibility(GONE);
            censorText.setVisibility(GONE);
        }

        imageLoader.load(movieVO.getIcon()).into(mainPoster);
        if (movieVO.getCast() != null && movieVO.getCast().size() > 0) {
            castLabel.setVisibility(VISIBLE);
            castLayout.setVisibility(VISIBLE);
        } else {
            castLabel.setVisibility(GONE);
            castLayout.setVisibility(GONE);
        }
        // castLayout is not cleared first, so each call adds views after any already there. Each
        // name is trimmed and gets ", " unless it is the last one, so [" A ", "B"] becomes "A, "
        // and "B".
        for (int i = 0; movieVO.getCast() != null
                && i < movieVO.getCast().size(); i++) {

            String castString = movieVO.getCast().get(i);

            TypefaceTextView textView = new TypefaceTextView(activity, null);
            LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp3.setMargins(0, 0, 0, 0);

            textView.setLayoutParams(lp3);
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.graycolor3));
            textView.setText(castString.trim()
                    + (i == movieVO.getCast().size() - 1 ? "" : ", "));
            textView.setTypeface(typeface);

            castLayout.addView(textView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

        }

        BigDecimal decimal;
        // The rating string is rounded half-up to a whole number of red stars, with no empty
        // stars: "3.5" gives 4 and "3.4" gives 3. A non-numeric string makes BigDecimal throw
        // NumberFormatException, and an empty one leaves the current stars in place.
        if (!TextUtils.isEmpty(movieVO.getMovieRating())) {

            decimal = new BigDecimal(movieVO.getMovieRating());
            decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
            int rating = decimal.intValue();

            ratingStars.removeAllViews();

            for (int i = 0; i < rating; i++) {

                ImageView iv = new ImageView(activity);

                iv.setImageResource(R.drawable.star_red);

                ratingStars.addView(iv, DisplayUtils.dpToPx(
                        activity, 25), DisplayUtils.dpToPx(activity, 20));
            }
        }

        ll_play.setOnClickListener(playClickListener);

        // When the lower-cased channel is in cachedKeyList, the label is forced to downloaded. In
        // that case no download click listener is set and downloadState keeps its old value.
        // Otherwise the state comes from the stored record, or 0 if there is none.
        if (!AppConfig.cachedKeyList.contains(
                movieVO.getChannel().toLowerCase())) {
            DownloadVO downloadVO = DownloadDbHelper.getDownload(
                    DownloadDbHelper.getDatabase(activity),
                    movieVO.getItemId());
            downloadState = downloadVO != null ? downloadVO.getDownloadStatus() : 0;

            setDownloadEvent(movieVO);
        } else {
            tv_download.setText(activity.getString(R.string.tv_downloaded));
        }
    }

    /**
     * result must be a Map holding a Double under the RATING key. Any other type fails the cast,
     * and a missing value throws NullPointerException on unboxing.
     */
    public void showRating(Object result) {

        Map<String, Object> resultHashMap = (Map<String, Object>) result;

        Object temp = resultHashMap.get(RatingField.RATING.getKey());

        Double ratingValue = (Double) temp;
        Log.i("gyy", "ratingreturn " + ratingValue);
        BigDecimal decimal = new BigDecimal(ratingValue.doubleValue());
        decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        int rating = decimal.intValue();

        ratingStars.removeAllViews();

        // Exactly ten stars are drawn, and the rounded rating decides how many are red. For
        // example, 6.5 rounds to 7, giving seven red stars and three empty ones.
        for (int index = 0; index < 10; index++) {
            ImageView imageView = new ImageView(activity);
            if (index <= rating - 1) {
                imageView.setImageResource(R.drawable.star_red);
            } else {
                imageView.setImageResource(R.drawable.icon_movie_rating);
            }

            ratingStars.addView(imageView, DisplayUtils.dpToPx(
                    activity, 25), DisplayUtils.dpToPx(activity, 20));

        }
    }

    /**
     * Each call appends another recommendation strip to mainLayout and passes the movieVO field as
     * the selected movie.
     */
    public void showRecommendations(List<MovieVO> recommendedMovies) {
        MovieRecommendView movieRecommendView = new MovieRecommendView(activity,
                recommendedMovies, movieVO);
        mainLayout.addView(movieRecommendView);
    }
}
