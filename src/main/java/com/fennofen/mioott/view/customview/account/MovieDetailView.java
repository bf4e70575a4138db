/*
 * Builds the phone movie detail screen and drives its play, download, rating and subscription
 * actions. The constructor inflates the layout and wires the first click listeners. The host then
 * supplies the movie through setMovieVO and fills the views through bindMovie. onPlayClick,
 * playMovie and showPackageDialog read the movie field, so setMovieVO must come first. Play
 * requests hand off to an external app, play a stored download, or ask a service for stream info,
 * which playStream or showStreamError then completes. Download clicks pass subscription, network
 * and storage-permission checks before acting on downloadStatus, which bindMovie loads from the
 * download database.
 */
package com.fennofen.mioott.view.customview.account;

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
import android.widget.TextView;
import android.widget.Toast;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.api.fields.RatingField;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.DownloadManager;
import com.fennofen.mioott.util.PermissionUtils;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.model.StreamingInfoVO;
import com.fennofen.mioott.presenter.service.GCM.DownloadMsgReceiver;
import com.fennofen.mioott.view.customview.FlowLayout;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import com.bumptech.glide.RequestManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Custom view for phone movie detail, to display movie details, rating and recommendations
 *
 */
public class MovieDetailView extends LinearLayout {

    private ImageView shareIcon;
    /**
     * Read by onPlayClick, playMovie, playStream and showPackageDialog; bindMovie works on its own
     * argument and does not assign this field, so it is set only through setMovieVO.
     */
    MovieVO movie;
    private LinearLayout rootView;
    /**
     * These listeners are created during field initialization, before the constructor body runs,
     * and each holds this view; initViews attaches them once the target views exist.
     */
    private View.OnClickListener rateClickListener = new RateClickListener(this);

    private View.OnClickListener playClickListener = new PlayClickListener(this);

    private View.OnClickListener trailerClickListener = new TrailerClickListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener(this);
    private LinearLayout movieDetailLayout;
    private FlowLayout descriptionLayout;
    private Typeface typeface;
    private RelativeLayout detailLayout;
    private LinearLayout mainLayout;
    private TypefaceTextView castLabel;
    private RequestManager imageLoader;
    private LinearLayout ratingStarsLayout;
    LinearLayout ratingLayout;
    private TextView readMoreText;
    private LinearLayout descriptionContainer;
    private ImageView mainPoster;
    private ImageView playPoster;
    private ImageView censorLogo;
    private TypefaceTextView censorText;
    private TypefaceTextView channelNameText;
    private TypefaceTextView lengthText;
    private TypefaceTextView languageText;
    private TypefaceTextView descriptionText;
    private TypefaceTextView directorText;
    private TypefaceTextView directorLabel;
    private LinearLayout downloadLayout;
    TextView downloadText;
    LinearLayout playLayout;
    MovieDetailListener listener;
    /**
     * Together with downloadCallback, this is handed to DownloadManager and DownloadMsgReceiver
     * when downloadMovie resumes a download with status 3.
     */
    String sourceUrl;
    DownloadManager.DownloadCallback downloadCallback;
    // download status: 0 none, 1 downloaded, 2 downloading, 3 resumable
    int downloadStatus = 0;
    private LinearLayout trailerLayout;
    /**
     * The hosting activity; initViews also looks up views in the activity's own layout, and
     * downloadMovie casts it to AcBase.
     */
    Activity activity;

    public MovieDetailView(Activity context, MovieDetailListener listener, RequestManager imageLoader) {
        super(context);
        this.activity = context;
        this.listener = listener;
        this.imageLoader = imageLoader;
        // initViews must run before addView because it is what creates rootView.
        initViews();
        addView(rootView);
    }

    /**
     * Completes a stream request started in playMovie. The progress dialog is always dismissed,
     * but playback with resume option starts only while the activity is alive, and only then is
     * playLayout re-enabled after playMovie disabled it.
     */
    void playStream(StreamingInfoVO streamInfo) {
        CommonUtils.dismissProgress();
        if (CommonUtils.isContextAlive(activity)) {
            CommonUtils.playWithResumeOption(activity, streamInfo, movie.getTitle(), movie.getItemId(),
                    movie.getType(), movie.getIcon(), movie.getCensorRating(), movie.getChannel());
            playLayout.setEnabled(true);
        }
    }

    void trackAnalytics(String screenName, AnalyticsEvent event) {
    }

    /**
     * Logs the pack subscribe popup event
     *
     * @param channelName  channel name to prepare the event value
     * @param onlineStatus online status of the channel, appended to the event value
     */
    private static void sendAnalytics(String channelName, String onlineStatus) {
        // The event value is built from the non-empty parts only. For example, channel "Drama"
        // with status "Live" gives "Drama Live", status "" gives just "Drama", and both empty
        // gives "".
        String analyticsString = "";
        if (!TextUtils.isEmpty(channelName)) {
            analyticsString += channelName;
        }
        if (!TextUtils.isEmpty(onlineStatus)) {
            analyticsString += " " + onlineStatus;
        }

        ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribePopup,
                PackEvents.createPackAssetBundle(analyticsString));
    }

    private void initViews() {
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.movie_detail_view_phone, null);
        // The typeface is loaded once here and later applied to each cast entry that bindMovie
        // creates.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");

        mainLayout = rootView.findViewById(R.id.ll_main);
        ratingStarsLayout = rootView.findViewById(R.id.ll_rating_stars);
        movieDetailLayout = rootView.findViewById(R.id.ll_movie_detail);
        descriptionLayout = rootView.findViewById(R.id.ll_movie_description);
        castLabel = rootView.findViewById(R.id.tv_lbl_cast);
        descriptionContainer = rootView.findViewById(R.id.sv_description);
        readMoreText = rootView.findViewById(R.id.tv_read_more);
        readMoreText.setVisibility(View.GONE);

        Log.i("gyy", ">>>>" + DisplayUtils.dpToPx(activity, 1.0f));

        detailLayout = rootView.findViewById(R.id.rl_detail);
        mainPoster = rootView.findViewById(R.id.iv_mainposter);
        playPoster = rootView.findViewById(R.id.iv_playposter);
        censorLogo = rootView.findViewById(R.id.iv_censor_logo);
        censorText = rootView.findViewById(R.id.iv_censor_text);
        channelNameText = rootView.findViewById(R.id.tv_channel_name);
        lengthText = rootView.findViewById(R.id.tv_movie_length);
        languageText = rootView.findViewById(R.id.tv_movie_language);
        descriptionText = rootView.findViewById(R.id.tv_movie_description);
        directorText = rootView.findViewById(R.id.tv_movie_director);
        directorLabel = rootView.findViewById(R.id.tv_lbl_movie_director);
        // shareIcon and v_gap are looked up in the activity rather than in rootView, so the
        // hosting layout must contain both or the calls on them below throw a
        // NullPointerException.
        shareIcon = activity.findViewById(R.id.iv_share);

        downloadLayout = rootView.findViewById(R.id.ll_download);
        trailerLayout = rootView.findViewById(R.id.ll_trailer);
        ratingLayout = rootView.findViewById(R.id.ll_rating);
        playLayout = rootView.findViewById(R.id.ll_play);

        activity.findViewById(R.id.v_gap).setVisibility(GONE);
        // Only the rating, trailer and share listeners are wired here; play listeners are attached
        // in bindMovie and the download listener in setDownloadEvent.
        ratingLayout.setOnClickListener(rateClickListener);
        trailerLayout.setOnClickListener(trailerClickListener);
        shareIcon.setOnClickListener(shareClickListener);
        shareIcon.setVisibility(View.VISIBLE);
        playLayout = rootView.findViewById(R.id.ll_play);

        downloadText = rootView.findViewById(R.id.iv_download);
    }

    /**
     * Runs three checks in order, and each one ends the method when it triggers. First, a movie
     * that is neither subscribed nor free opens the package dialog. Second, a prompt appears when
     * only mobile network is available and AppConfig.isCacheEnabled is false. Third, write-storage
     * permission is requested if missing. Only after all three pass does it act on downloadStatus,
     * and status 2 matches no branch, so a click during an active download does nothing.
     */
    final void downloadMovie(MovieVO movie) {
        if (!CommonUtils.isSubscribedTo(movie.getPackages()) && !movie.getIsFree()) {
            // The dialog gets a MovieCallback carrying this argument, while showPackageDialog
            // itself reads the movie field for the title and packages.
            showPackageDialog(new MovieCallback(this, movie));
            return;
        }

        if (CommonUtils.isOnlyMobileNetwork(activity) && !AppConfig.isCacheEnabled) {
            CommonUtils.promptEnableDownload(activity, new EmptyCallback(this));
            return;
        }

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (PermissionUtils.isPermissionMissing(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // This branch only requests the permission and starts nothing.
            PermissionUtils.requestPermissions(activity, permissions);
        } else {

            if (downloadStatus == 0) {
                // Status becomes 2 right after dispatch, before DownloadStarter reports back, so
                // further clicks match no branch.
                CommonUtils.dispatchToServiceFlag(activity, new DownloadStarter(this, movie),
                        movie.getItemId(), movie.getType(), true);

                downloadText.setText(activity.getString(R.string.tv_downloading));
                downloadStatus = 2;
            } else if (downloadStatus == 1) {
                // A finished download plays from local storage instead of being fetched again.
                CommonUtils.playDownloadedMovie(activity, movie.getItemId());
            } else if (downloadStatus == 3) {
                // Resuming needs the stored DownloadVO for this item; status is set to 2 before
                // the manager starts, so the view treats the item as in progress.
                DownloadVO downloadVO = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity),
                        movie.getItemId());
                downloadStatus = 2;
                new DownloadManager(activity, sourceUrl, downloadVO, downloadCallback);
                DownloadManager.resumeDownload(activity, movie.getItemId(), downloadVO);

                // Broadcasts carrying the action added below reach downloadCallback through this
                // receiver.
                DownloadMsgReceiver msgReceiver = new DownloadMsgReceiver(downloadCallback);

                IntentFilter filter = new IntentFilter();
                filter.addAction("com.fennofen.mioott.communication.RECEIVER");

                // The receiver is followed by a ReceiverUnregisterTask stored as the activity's
                // pendingCallback. The activity must therefore be an AcBase, or that cast throws
                // ClassCastException.
                activity.registerReceiver(msgReceiver, filter);

                ((AcBase) activity).pendingCallback = new ReceiverUnregisterTask(this, msgReceiver);
            }
        }
    }

    /**
     * Error path of a stream request: it dismisses progress and, while the activity lives,
     * re-enables playLayout and shows a long toast. The toast prefers the text cached in
     * AppConfig.cachedNameMap under "300203" and falls back to error_stream_user_token_url when
     * that is null or empty.
     */
    final void showStreamError() {
        CommonUtils.dismissProgress();
        if (CommonUtils.isContextAlive(activity)) {
            playLayout.setEnabled(true);
            String noPermissionMsg = AppConfig.cachedNameMap.get("300203");
            if (!TextUtils.isEmpty(noPermissionMsg)) {
                noPermissionMsg = AppConfig.cachedNameMap.get("300203");
            } else {
                noPermissionMsg = activity.getString(R.string.error_stream_user_token_url);
            }

            Toast.makeText(activity, noPermissionMsg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point for play clicks: a movie that is neither free nor in a subscribed package opens
     * the package dialog with a PlayRetryCallback instead of playing.
     */
    final void onPlayClick() {
        if (!CommonUtils.isSubscribedTo(movie.getPackages()) && !movie.getIsFree()) {
            showPackageDialog(new PlayRetryCallback(this));
        } else {
            playMovie();
        }
    }

    private void setDownloadEvent(MovieVO movie) {
        // Status 1 shows downloaded and 2 shows downloading; anything else, including 3, shows the
        // literal DOWNLOAD.
        if (downloadStatus == 1) {
            downloadText.setText(activity.getString(R.string.tv_downloaded));
        } else if (downloadStatus == 2) {
            downloadText.setText(activity.getString(R.string.tv_downloading));
        } else {
            downloadText.setText("DOWNLOAD");
        }

        // The listener is set before the clickability check because setOnClickListener makes a
        // view clickable again. Calling setClickable(false) afterwards keeps non-downloadable
        // movies inert, dimmed to half alpha.
        downloadLayout.setOnClickListener(new DownloadClickListener(this, movie));

        if (movie.getIsDownload()) {
            downloadLayout.setClickable(true);
            downloadLayout.setAlpha(1.0f);
        } else {
            downloadLayout.setClickable(false);
            downloadLayout.setAlpha(0.5f);
        }
    }

    /**
     * Takes one of three routes: external apps are opened through SSO or a launch URL, a
     * downloaded movie (status 1) plays from storage, and anything else requests stream info.
     */
    public void playMovie() {
        if (movie.getIsExternalApp()) {
            // When AppConfig.recentSearches holds the lower-cased vendor code, an SSOVO is filled
            // from the movie and passed to loginWithSso with a RateResultCallback.
            if (AppConfig.recentSearches.contains(movie.getVendorCode().toLowerCase())) {
                SSOVO ssoObject = new SSOVO();
                ssoObject.setItemId(movie.getItemId());
                ssoObject.setParamId(movie.getParamID());
                ssoObject.setContentProvider(movie.getVendorCode());
                ssoObject.setLaunchURL(movie.getAndroidLaunchURL());
                ssoObject.setTabLaunchURL(movie.getAndroidTabLaunchURL());
                ssoObject.setPlayStoreURL(movie.getAndroidPlayStoreURL());
                ssoObject.setTabPlayStoreURL(movie.getAndroidTabPlayStoreURL());
                ssoObject.setTitle(movie.getTitle());
                CommonUtils.loginWithSso(activity, ssoObject, new RateResultCallback(this));
            } else {
                // AppConfig.isRefreshRequired selects the tab launch and Play Store URLs instead
                // of the plain ones.
                CommonUtils.launchExternalApp(activity,
                        AppConfig.isRefreshRequired ? movie.getAndroidTabLaunchURL() : movie.getAndroidLaunchURL(),
                        null,
                        AppConfig.isRefreshRequired ? movie.getAndroidTabPlayStoreURL() : movie.getAndroidPlayStoreURL());
            }
        } else {
            // The mobile-network prompt is checked before downloadStatus, so even a downloaded
            // movie triggers it on mobile-only network when isCacheEnabled is false.
            if (CommonUtils.isOnlyMobileNetwork(activity) && !AppConfig.isCacheEnabled) {
                CommonUtils.promptEnableDownload(activity, new EmptyResultCallback(this));
            } else if (downloadStatus == 1) {
                // Both event objects are created when ads or auto-play is enabled, but the GA
                // fields are filled only when isPushEnabled; trackEvent is called either way.
                if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
                    AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
                    AnalyticsTracker.AppsFlyerEvent afEvent = AppConfig.session.new AppsFlyerEvent();
                    if (AppConfig.isPushEnabled) {
                        gaEvent.setCategory(movie.getTitle());
                        gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_MOVIE.getLabel());
                        gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());
                        gaEvent.setNonInteraction(false);
                    }
                    AppConfig.session.trackEvent(activity, gaEvent, afEvent);
                }
                CommonUtils.playDownloadedMovie(activity, movie.getItemId());
            } else {
                // Stream requests pass false where downloadMovie passes true. playLayout stays
                // disabled until playStream or showStreamError re-enables it, which blocks
                // repeated taps.
                CommonUtils.dispatchToServiceFlag(activity, new StreamInfoCallback(this), movie.getItemId(),
                        movie.getType(), false);
                CommonUtils.showProgress(activity, "");
                playLayout.setEnabled(false);
            }
        }
    }

    /**
     * Method shows pop up with option to subscribe the channel
     */
    public void showPackageDialog(ResultCallback callback) {
        // Does nothing when no movie is set; otherwise it logs the subscribe-popup event with the
        // title alone and opens the dialog for the movie's packages.
        if (movie != null) {
            sendAnalytics(movie.getTitle(), "");
            new ChoosePackageDialog(activity, movie.getPackages(), movie.getItemId(), callback).show();
        }
    }

    /**
     * Method populates data into view
     *
     * @param movie movie object from which need to be populated
     */
    public void bindMovie(MovieVO movie) {
        // Every view here is filled from the argument, not from the movie field.
        channelNameText.setText(movie.getChannel());
        // Duration is cast to int before joining, so 125.8 with genre Action gives "125 Mins  |
        // Action  |  ".
        lengthText.setText(String.format("%s", (int) movie.getDuration() + " Mins  |  " + movie.getGenre() + "  |  "));
        languageText.setText(movie.getLanguage());

        if (!TextUtils.isEmpty(movie.getSynopsis())) {
            descriptionText.setText(movie.getSynopsis());
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // Director, rating icon and censor rating all treat the literal text "null", compared
        // ignoring case, the same as an empty value.
        if (!TextUtils.isEmpty(movie.getDirector()) && !movie.getDirector().equalsIgnoreCase("null")) {
            directorText.setText(movie.getDirector());
            directorText.setVisibility(View.VISIBLE);
            directorLabel.setVisibility(View.VISIBLE);
        } else {
            directorText.setVisibility(View.GONE);
            directorLabel.setVisibility(View.GONE);
        }

        ItemVO selectedItem = new ItemVO();
        selectedItem.setItemType(movie.getType());
        selectedItem.setItemId(movie.getItemId());


        playPoster.setOnClickListener(playClickListener);

        // A rating icon takes precedence over the censor text. The censor rating is shown as text
        // only when no icon is present, and with neither value both views are hidden.
        if (!TextUtils.isEmpty(movie.getRatingIcon()) && !movie.getRatingIcon().equalsIgnoreCase("null")) {
            censorLogo.setVisibility(View.VISIBLE);
            censorText.setVisibility(View.GONE);

            imageLoader.load(movie.getRatingIcon()).into(censorLogo);
        } else {
            censorLogo.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(movie.getCensorRating()) && !movie.getCensorRating().equalsIgnoreCase("null")) {
                censorText.setVisibility(View.VISIBLE);
                censorText.setText(movie.getCensorRating());
            } else {
                censorText.setVisibility(View.GONE);
            }
        }


        imageLoader.load(movie.getIcon()).into(mainPoster);
        if (movie.getCast() != null && movie.getCast().size() > 0) {
            castLabel.setVisibility(View.VISIBLE);
            descriptionLayout.setVisibility(View.VISIBLE);
        } else {
            castLabel.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
        }
        // Each cast member becomes its own text view in the FlowLayout, trimmed and followed by a
        // comma except the last, e.g. [" A ", "B"] gives "A, " and "B".
        for (int i = 0; (movie.getCast() != null) && (i < movie.getCast().size()); i++) {
            String actorName = movie.getCast().get(i);
            TypefaceTextView item = new TypefaceTextView(activity, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            item.setLayoutParams(layoutParams);
            item.setTextSize(12);
            item.setTextColor(getResources().getColor(R.color.graycolor3));
            actorName = actorName.trim() + (i == movie.getCast().size() - 1 ? "" : ", ");
            item.setText(actorName);
            item.setTypeface(typeface);
            descriptionLayout.addView(item, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        if (!TextUtils.isEmpty(movie.getMovieRating())) {
            // The rating string must parse as a decimal and is rounded half up to whole stars,
            // e.g. "3.5" gives 4 and "3.4" gives 3. Each star is a 25 by 20 dp star_red image, and
            // an empty rating leaves the existing stars untouched.
            int rating = new BigDecimal(movie.getMovieRating()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            ratingStarsLayout.removeAllViews();
            for (int index = 0; index < rating; index++) {
                ImageView itemImage = new ImageView(activity);
                itemImage.setImageResource(R.drawable.star_red);

                ratingStarsLayout.addView(itemImage, DisplayUtils.dpToPx(activity, 25),
                        DisplayUtils.dpToPx(activity, 20));
            }
        }

        playLayout.setOnClickListener(playClickListener);

        // Channels whose lower-cased name is in AppConfig.cachedKeyList get a fixed downloaded
        // label, with no database read and no download listener. Other channels take their status
        // from the stored DownloadVO, or 0 when none exists.
        if (!AppConfig.cachedKeyList.contains(movie.getChannel().toLowerCase())) {
            DownloadVO downloadVO = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity), movie.getItemId());
            downloadStatus = downloadVO != null ? downloadVO.getDownloadStatus() : 0;
            setDownloadEvent(movie);
        } else {
            downloadText.setText(activity.getString(R.string.tv_downloaded));
        }
    }

    public void setRating(Object o) {
        // o must be a Map whose RatingField.RATING value is a Double. Exactly 10 stars are always
        // drawn, and the first rounded-rating of them use star_red, e.g. 6.5 rounds to 7 red stars
        // and 3 icon_movie_rating images.
        Map<String, Object> map = (Map<String, Object>) o;

        Double temp = (Double) map.get(RatingField.RATING.getKey());

        Log.i("gyy", "ratingreturn " + temp);
        BigDecimal bigDecimal = new BigDecimal(temp);
        int rating = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        ratingStarsLayout.removeAllViews();
        for (int i = 0; i < 10; i++) {
            ImageView item = new ImageView(activity);
            item.setImageResource(i <= rating - 1 ? R.drawable.star_red : R.drawable.icon_movie_rating);
            ratingStarsLayout.addView(item, DisplayUtils.dpToPx(activity, 25),
                    DisplayUtils.dpToPx(activity, 20));
        }
    }

    public void showRecommendations(List<MovieVO> movies) {
        // Each call appends another MovieRecommendView to mainLayout, passing the list along with
        // the current movie field.
        MovieRecommendView recommendView = new MovieRecommendView(activity, movies, movie);
        mainLayout.addView(recommendView);
    }

    public MovieVO getMovieVO() {
        return movie;
    }

    public void setMovieVO(MovieVO movieVO) {
        this.movie = movieVO;
    }

    public interface MovieDetailListener {
        void onResult(String id);
    }
}
