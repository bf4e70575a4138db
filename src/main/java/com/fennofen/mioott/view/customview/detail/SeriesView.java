/*
 * Shows a series detail screen and drives playback of its episodes. The constructor derives item
 * sizes from the screen width and inflates series_view. setMovieSeriesVO must run before bindData,
 * addRecommendations or any play action, because they all read movieSeries. bindData fills the
 * visible fields and records fully downloaded episodes in downloadedEpisodes. onPlayClicked checks
 * whether the episode is free and whether the user is logged in, then opens the package dialog or
 * calls playEpisode. playEpisode then launches an external app, plays a download or requests a
 * stream URL.
 */
package com.fennofen.mioott.view.customview.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennofen.mioott.analytics.ParamsBuilder;
import com.fennofen.mioott.analytics.event.PackEvents;
import com.fennofen.mioott.api.task.AnalyticsEvent;
import com.fennofen.mioott.api.fields.RatingField;
import com.fennofen.mioott.core.storage.DownloadDbHelper;
import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.AnalyticsTracker;
import com.fennofen.mioott.model.DownloadVO;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.model.MovieVO;
import com.fennofen.mioott.model.SSOVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.mioott.view.adapter.SeriesSelectionAdapter;
import com.fennofen.mioott.view.customview.FlowLayout;
import com.fennofen.mioott.view.customview.TypefaceTextView;
import com.fennofen.mioott.view.view.AcBase;
import com.fennofen.play.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.RequestManager;

public class SeriesView extends LinearLayout {
	private LinearLayout rootView, mainLayout, starMoviesLayout;
	private LinearLayout movieDetailLayout, descriptionContainer, ratingStarsLayout;
	private FlowLayout descriptionLayout;
	private ImageView mainPoster, shareIcon, censorLogo;
	ImageView playPosterView;
	private TypefaceTextView channelNameView, censorTextView, starNameView, synopsisView, directorView;
	private TypefaceTextView directorLabelView;
	private TypefaceTextView castLabelView;
	TextView ratingView;
	private TextView trailerView;
	/**
	 * This index into the episode list is read by playEpisode, checkPurchaseAndPlay, onPlayClicked
	 * and showPurchaseDialog, and it starts at the first episode.
	 */
	private int selectedIndex = 0;
	private FrameLayout tab1Frame, tab2Frame;
	private View indicator1View, indicator2View;
	private TypefaceTextView tabName1View, tabName2View;
	private int currentEpisodeIndex = 1;
	/**
	 * loginClickListener and playClickListener are separate StreamMovieListener instances, so
	 * either choice made in bindData attaches the same kind of listener.
	 */
	private View.OnClickListener loginClickListener = new StreamMovieListener(this);
	private View.OnClickListener ratingClickListener = new RateClickListener2(this);
	private View.OnClickListener trailerClickListener = new WatchTrailerListener(this);
	private View.OnClickListener shareClickListener = new FacebookShareListener(this);
	private View.OnClickListener playClickListener = new StreamMovieListener(this);
	Activity activity;
	MovieSeriesVO movieSeries;
	/**
	 * The constructor stores this package-private receiver, in the same way as activity and
	 * movieSeries.
	 */
	ResultListener listener;
	private Typeface typeface;
	private ListView episodeList;
	private LayoutInflater inflater;
	private GridView gridMovies;
	private RequestManager imageLoader;
	private SubPageVO subPage;
	/**
	 * Keyed by episode ID. bindData stores only episodes whose download status is 1, and
	 * playEpisode plays those from local storage instead of requesting a stream URL.
	 */
	private HashMap<String, Integer> downloadedEpisodes;
	com.fennofen.mioott.view.customview.StarRatingPopup ratingPopup = null;
	/**
	 * All three are set once in the constructor, and itemPadding always equals itemSize.
	 */
	private final int margin, itemSize, itemPadding;

	/**
	 * The activity must also contain iv_share and v_gap, because initViews looks them up on the
	 * activity rather than in the inflated layout.
	 */
	public SeriesView(Activity activity, ResultListener resultListener, SubPageVO subPage, RequestManager imageLoader) {
		super(activity);
		this.listener = resultListener;
		this.activity = activity;
		this.subPage = subPage;
		this.imageLoader = imageLoader;

		int dpi = 0;
		// The branches use different margins and deductions depending on whether deviceType equals
		// "Mob", ignoring case. margin is final, so each branch must assign it exactly once.
		if ("Mob".equalsIgnoreCase(AppConfig.deviceType)) {
			margin = DisplayUtils.dpToPx(activity, 6);

			// If dpToPx returned its dp unchanged and screenWidth were 1080, this is 1080 - 20 - 36
			// - 15 = 1009, giving itemSize 144.
			dpi = AppConfig.screenWidth - DisplayUtils.dpToPx(activity, 10) * 2 - margin * 6
					- DisplayUtils.dpToPx(activity, 15);
		} else {
			margin = DisplayUtils.dpToPx(activity, 30);
			// Under the same assumption with screenWidth 1600: 1200 - 200 - 20 - 180 = 800, giving
			// itemSize 114 because integer division drops the remainder.
			dpi = (int) (AppConfig.screenWidth * 3 / 4) - DisplayUtils.dpToPx(activity, 200)
					- DisplayUtils.dpToPx(activity, 10) * 2 - margin * 6;
		}
		// Seven items share the remaining width, and integer division drops the remainder; on a
		// narrow enough screen dpi, and so itemSize, becomes negative.
		itemSize = dpi / 7;
		itemPadding = itemSize * 1;

		// initViews is what assigns rootView, so it must run before addView attaches it.
		initViews();
		addView(rootView);
	}

	private void initViews() {
		inflater = LayoutInflater.from(activity);
		// The layout is inflated without a parent, so the layout_ attributes on its root are not
		// applied when it is added to this view.
		rootView = (LinearLayout) inflater.inflate(R.layout.series_view, null);

		// The font is loaded from assets on every construction and is used only for the cast name
		// views; a missing font file throws.
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");

		mainLayout = (LinearLayout) rootView.findViewById(R.id.ll_main);

		starMoviesLayout = (LinearLayout) rootView.findViewById(R.id.ll_star_movies);

		movieDetailLayout = (LinearLayout) rootView.findViewById(R.id.ll_movie_detail);
		descriptionContainer = (LinearLayout) rootView.findViewById(R.id.ll_description);
		descriptionLayout = (FlowLayout) rootView.findViewById(R.id.ll_movie_description);
		synopsisView = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_description);
		directorView = (TypefaceTextView) rootView.findViewById(R.id.tv_movie_director);
		directorLabelView = (TypefaceTextView) rootView.findViewById(R.id.tv_lbl_movie_director);
		castLabelView = (TypefaceTextView) rootView.findViewById(R.id.tv_lbl_cast);
		shareIcon = (ImageView) activity.findViewById(R.id.iv_share);
		episodeList = (ListView) rootView.findViewById(R.id.lv_episodes);
		// If the activity has no v_gap view, findViewById returns null and the next line throws;
		// the same holds for iv_share in bindData.
		View purchaseView = (View) activity.findViewById(R.id.v_gap);
		purchaseView.setVisibility(View.GONE);
		ratingStarsLayout = (LinearLayout) rootView.findViewById(R.id.ll_rating_stars);
		tab1Frame = (FrameLayout) rootView.findViewById(R.id.fl_tab_1);
		tab2Frame = (FrameLayout) rootView.findViewById(R.id.fl_tab_2);

		tabName1View = (TypefaceTextView) rootView.findViewById(R.id.tv_tab_name_1);
		tabName2View = (TypefaceTextView) rootView.findViewById(R.id.tv_tab_name_2);

		indicator1View = rootView.findViewById(R.id.indicator_tab_name_1);
		indicator2View = rootView.findViewById(R.id.indicator_tab_name_2);
		mainPoster = (ImageView) rootView.findViewById(R.id.iv_mainposter);
		playPosterView = (ImageView) rootView.findViewById(R.id.iv_playposter);
		censorLogo = (ImageView) rootView.findViewById(R.id.iv_censor_logo);
		censorTextView = (TypefaceTextView) rootView.findViewById(R.id.iv_censor_text);
		channelNameView = (TypefaceTextView) rootView.findViewById(R.id.tv_channel_name);
		starNameView = (TypefaceTextView) rootView.findViewById(R.id.tv_star_name);
		ratingView = (TextView) rootView.findViewById(R.id.tv_rating);
		trailerView = (TextView) rootView.findViewById(R.id.iv_trailer);
		gridMovies = (GridView) rootView.findViewById(R.id.gv_movies);
		downloadedEpisodes = new HashMap<String, Integer>();

	}

	/**
	 * Plays the episode of movieSeries at selectedIndex by one of three routes: an external app
	 * (through SSO or a direct launch), a downloaded file, or a stream URL request.
	 */
	final void playEpisode() {
		
		if (movieSeries.getIsExternalApp()) {
			EpisodeVO episodeVO = movieSeries.getEpisodeVOList().get(selectedIndex);

			// The vendor code is lowercased before the lookup, so entries in recentSearches must
			// be lowercase to match. A match goes through SSO login with the episode's launch and
			// store URLs; otherwise the app is launched directly.
			if (AppConfig.recentSearches.contains(movieSeries.getEpisodeVOList().get(selectedIndex).getVendorCode().toLowerCase())) {
				SSOVO ssovo = new SSOVO();
				ssovo.setItemId(episodeVO.getEpisodeId());
				ssovo.setParamId(episodeVO.getParamID());
				ssovo.setContentProvider(movieSeries.getEpisodeVOList().get(selectedIndex).getVendorCode());
				ssovo.setLaunchURL(episodeVO.getAndroidLaunchURL());
				ssovo.setTabLaunchURL(episodeVO.getAndroidTabLaunchURL());
				ssovo.setPlayStoreURL(episodeVO.getAndroidPlayStoreURL());
				ssovo.setTabPlayStoreURL(episodeVO.getAndroidTabPlayStoreURL());
				ssovo.setTitle(movieSeries.getTitle());
				ssovo.setTitle(episodeVO.getEpisodeNo());
				CommonUtils.loginWithSso(activity, ssovo, new UserCheckCallback(this));
			} else {

				// When isRefreshRequired is true the tab launch and store URLs are used instead of
				// the regular ones; null is passed as the third argument.
				CommonUtils.launchExternalApp(activity, AppConfig.isRefreshRequired?episodeVO.getAndroidTabLaunchURL():episodeVO.getAndroidLaunchURL(), null,AppConfig.isRefreshRequired? episodeVO.getAndroidTabPlayStoreURL():episodeVO.getAndroidPlayStoreURL());
			
			}
		} else {
			// if mobile & caching disabled, we just prompt user
			if (CommonUtils.isOnlyMobileNetwork(activity) && !AppConfig.isCacheEnabled) {
				// The method returns right after the prompt, so nothing plays on this call.
				CommonUtils.promptEnableDownload(activity, new NoOpCallback2(this));
				return;
			}

			// An entry exists only if bindData saw status 1 for this episode ID, so bindData must
			// have run for local playback to happen.
			if (downloadedEpisodes.containsKey(movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeId())) {

				// The event is tracked when ads or auto play is enabled. Its category, action and
				// label are set only when push is also enabled; otherwise it is sent without
				// setting them here.
				if (AppConfig.isAdsEnabled || AppConfig.isAutoPlayEnabled) {
					AnalyticsTracker.GaEvent gaEvent = AppConfig.session.new GaEvent();
					AnalyticsTracker.AppsFlyerEvent appsEvent = AppConfig.session.new AppsFlyerEvent();

					if (AppConfig.isPushEnabled) {
						gaEvent.setCategory(movieSeries.getTitle());
						gaEvent.setAction(AnalyticsTracker.AnalyticsLabel.PLAYBACK_MOVIE_SERIES.getLabel());
						gaEvent.setLabel(AnalyticsTracker.ResultStatus.SUCCESS.getLabel());

						gaEvent.setNonInteraction(false);
					}
					AppConfig.session.trackEvent(activity, gaEvent, appsEvent);
				}

				// Playback uses only the episode ID, and no stream URL is requested.
				CommonUtils.playDownloadedMovie(activity, movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeId());
			} else {

				EpisodeVO episodeVO = movieSeries.getEpisodeVOList().get(selectedIndex);
				ArrayList<EpisodeVO> subEpisodesList = new ArrayList<>();
				for (EpisodeVO episode : movieSeries.getEpisodeVOList()) {
					// Builds the playlist handed to StreamUrlCallback: every episode whose number
					// is at least the selected one, kept in list order. For example, numbers 1 to
					// 5 with episode 3 selected give 3, 4, 5. Episode numbers must parse as
					// integers, or NumberFormatException is thrown.
					if (Integer.parseInt(episode.getEpisodeNo()) >= Integer.parseInt(episodeVO.getEpisodeNo())) {
						subEpisodesList.add(episode);
					}
				}
				
				// Only a user with a non-empty user ID reaches sendAnalytics.
				if (AppConfig.userInfoBean != null && !TextUtils.isEmpty(AppConfig.userInfoBean.getUserId()))
					sendAnalytics(AppConfig.userInfoBean.getUserId(), AnalyticsEvent.WATCH_TV_SERIES);

				// StreamUrlCallback receives the selected episode and the playlist, and the
				// request uses that episode's ID and the series type.
				CommonUtils.dispatchToServiceFlag(activity, new StreamUrlCallback(this, episodeVO, subEpisodesList), movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeId(), movieSeries.getType(), false);

			}

		}
	}

	private void setDownloadEvent(MovieSeriesVO movieSeries) {

	}

	void sendAnalytics(String userId, AnalyticsEvent analyticsEvent) {

	}

	/**
	 * Check subscription before play
	 */
	final void checkPurchaseAndPlay() {
		/**
		 * If subscribed. simply play. if not, check if currently selected
		 * episode is free. if free play it.
		 */
		if (!CommonUtils.isSubscribedTo(movieSeries.getPackages()) && !movieSeries.getEpisodeVOList().get(selectedIndex).getFree()) {
			// not subscribed, show dialog for choosing how to purchase
			showPurchaseDialog(new ReloadDetailCallback(this));
		} else {
			// User is subscribed or episode is free, stream it!
			playEpisode();
		}
	}

	/**
	 * Handle "Play" button for series
	 */
	final void onPlayClicked() {
		// The first branch tests whether episode 0 is free, and the second tests the selected
		// episode. With a null or empty list, or when episode 0 is free but the selected one is
		// not, neither branch runs and the click has no effect.
		if (movieSeries.getEpisodeVOList() != null && movieSeries.getEpisodeVOList().size() > 0 && !movieSeries.getEpisodeVOList().get(0).getFree()) {
			// movie not free, check subscription
			if (AppConfig.isUserLoggedIn()) {
				// Logged in user, check subscription & stream url
				checkPurchaseAndPlay();
			} else {
				// User not logged in, let them login.
				CommonUtils.openItemAfterLogin(new ContentActionCallback(this), activity, null);
			}

		} else if (movieSeries.getEpisodeVOList() != null && movieSeries.getEpisodeVOList().size() > 0 && movieSeries.getEpisodeVOList().get(selectedIndex).getFree()) {
			// movie Series is free, check if we can check stream url,
			// regardless of subscription
			if (AppConfig.isUserLoggedIn()) {
				// Logged in user, just check stream url
				playEpisode();
			} else {
				// User not logged in, use session token
				if (CommonUtils.isOnWifi()) {
					// For a free episode on Wi-Fi with no login, the session token goes to
					// dataSource.saveMessage with a SingNetCheckCallback instead of asking the
					// user to log in.
					AppConfig.dataSource.saveMessage(activity, new SingNetCheckCallback(this), AppConfig.sessionToken);
				} else {
					// Mobile network, login first before streaming.
					CommonUtils.openItemAfterLogin(new RefreshCallback2(this), activity, null);
				}
			}
		}

	}

	/**
	 * Requires movieSeries with a non-null channel, because getChannel().toLowerCase() is called
	 * below. When the channel is not in cachedKeyList the download loop iterates the episode list,
	 * so a null list throws there.
	 */
	public void bindData() {
		String channelName = movieSeries.getChannel();

		String header = channelName;
		if (movieSeries.getEpisodeVOList() != null && movieSeries.getEpisodeVOList().size() > 0) {
			// For example, channel "Alpha" with 12 episodes gives "Alpha  |  12 Episodes"; with no
			// episodes the header is just the channel name.
			header = header + "  |  " + movieSeries.getEpisodeVOList().size() + " Episodes";
		}

		channelNameView.setText(header);

		((AcBase) activity).setHeaderText(movieSeries.getTitle(), "");

		// Login state is read once, at bind time.
		if (AppConfig.isUserLoggedIn()) {
			playPosterView.setOnClickListener(playClickListener);

		} else {
			playPosterView.setOnClickListener(loginClickListener);
		}
		if (!TextUtils.isEmpty(movieSeries.getMovieRating())) {

			// The rating string is rounded half up to a whole star count, so "3.5" gives 4 red
			// stars and "3.4" gives 3. A non-numeric string throws NumberFormatException. Unlike
			// showRatingStars, no unfilled stars are added.
			int rate = new BigDecimal(movieSeries.getMovieRating()).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

			ratingStarsLayout.removeAllViews();
			for (int i = 0; i < rate; i++) {
				ImageView star = new ImageView(activity);
				star.setImageResource(R.drawable.star_red);
				ratingStarsLayout.addView(star, DisplayUtils.dpToPx(activity, 25), DisplayUtils.dpToPx(activity, 20));
			}

		}
		imageLoader.load(movieSeries.getIcon()).into(mainPoster);

		// Load rating icon if icon url is specified
		if (!TextUtils.isEmpty(movieSeries.getRatingIcon()) && !movieSeries.getRatingIcon().equalsIgnoreCase("null")) {
			censorLogo.setVisibility(View.VISIBLE);
			censorTextView.setVisibility(View.GONE);
			imageLoader.load(movieSeries.getRatingIcon()).into(censorLogo);
		} else {
			// No icon, use text rating instead
			censorLogo.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(movieSeries.getCensorRating()) && !movieSeries.getCensorRating().equalsIgnoreCase("null")) {
				censorTextView.setVisibility(View.VISIBLE);
				censorTextView.setText(movieSeries.getCensorRating());
			} else {
				censorTextView.setVisibility(View.GONE);
			}
		}

		if (!TextUtils.isEmpty(movieSeries.getStarring())) {
			// A non-empty starring string replaces the cast list with its comma-separated parts.
			// When starring is empty, any existing cast is still added below, but the label and
			// layout stay hidden.
			movieSeries.setCast(new ArrayList<String>(Arrays.asList(movieSeries.getStarring().split(","))));
			castLabelView.setVisibility(View.VISIBLE);
			descriptionLayout.setVisibility(View.VISIBLE);
		} else {
			castLabelView.setVisibility(View.GONE);
			descriptionLayout.setVisibility(View.GONE);
		}

		for (int i = 0; movieSeries.getCast() != null && i < movieSeries.getCast().size(); i++) {

			String castName = movieSeries.getCast().get(i);
			TypefaceTextView castView = new TypefaceTextView(activity, null);
			LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParmas.setMargins(0, 0, 0, 0);
			castView.setLayoutParams(layoutParmas);
			castView.setTextSize(15f);
			castView.setTextColor(getResources().getColor(R.color.graycolor3));
			// Each name is trimmed, and every name except the last gets ", " after it: cast ["A",
			// " B"] shows "A, " then "B".
			castView.setText(castName.trim() + ((i == movieSeries.getCast().size() - 1) ? "" : ", "));
			castView.setTypeface(typeface);
			descriptionLayout.addView(castView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (!TextUtils.isEmpty(movieSeries.getDirector())) {

			if (!movieSeries.getDirector().equalsIgnoreCase("null")) {
				directorView.setText(movieSeries.getDirector());
				directorView.setVisibility(View.VISIBLE);
				directorLabelView.setVisibility(View.VISIBLE);
			} else {

				directorView.setVisibility(View.GONE);
				directorLabelView.setVisibility(View.GONE);
			}

		} else {
			directorView.setVisibility(View.GONE);
			directorLabelView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(movieSeries.getSynopsis())) {
			synopsisView.setText(movieSeries.getSynopsis());
			synopsisView.setVisibility(View.VISIBLE);
		} else {
			synopsisView.setVisibility(View.GONE);
		}

		SeriesSelectionAdapter episodeAdapter = new SeriesSelectionAdapter(activity, movieSeries.getEpisodeVOList(), movieSeries);
		episodeList.setAdapter(episodeAdapter);

		// The download lookup is skipped when the lowercased channel is in cachedKeyList, and then
		// nothing is added to downloadedEpisodes for this series.
		if (!AppConfig.cachedKeyList.contains(movieSeries.getChannel().toLowerCase())) {
			for (EpisodeVO episodeVO : movieSeries.getEpisodeVOList()) {
				// Each episode is looked up by ID, and a missing row counts as status 0.
				DownloadVO download = DownloadDbHelper.getDownload(DownloadDbHelper.getDatabase(activity), episodeVO.getEpisodeId());
				int downloadStatus = 0;
				if (download != null) {
					// the episode exists in db
					downloadStatus = download.getDownloadStatus();
				}
				// Remember episodes that can be played from the downloads
				if (downloadStatus == 1) {
					downloadedEpisodes.put(episodeVO.getEpisodeId(), downloadStatus);
				}
			}
			setDownloadEvent(movieSeries);
		}

		// Bind rating click event
		ratingView.setOnClickListener(ratingClickListener);
		trailerView.setOnClickListener(trailerClickListener);

		shareIcon.setOnClickListener(shareClickListener);
		shareIcon.setVisibility(View.VISIBLE);

	}

	/**
	 * Logs the pack-subscribe popup event for the selected episode first, then opens a
	 * ChoosePackageDialog with the series' packages and asset ID, passing c to the dialog.
	 */
	public void showPurchaseDialog(ResultCallback c) {
		// First, send an event
		logWatchEvent(movieSeries.getTitle(), movieSeries.getEpisodeVOList().get(selectedIndex).getEpisodeNo());

		ChoosePackageDialog dialog = new ChoosePackageDialog(activity, movieSeries.getPackages(), movieSeries.getMovieAssetId(), c);
		dialog.show();
	}

	/**
	 * Joins a non-empty title and episode with a space. "Show" and "5" give "Show 5", an empty
	 * title with "5" gives " 5", and both empty give "".
	 */
	private static void logWatchEvent(String title, String episode) {
		String fullTitle = "";
		if (!TextUtils.isEmpty(title)) {
			fullTitle = fullTitle + title;
		}
		if (!TextUtils.isEmpty(episode)) {
			fullTitle = fullTitle + " " + episode;
		}
		Bundle item = PackEvents.createPackAssetBundle(fullTitle);
		ParamsBuilder.getInstance().logEvent(ParamsBuilder.EventNames.packSubscribePopup, item);
	}

	/**
	 * Expects a Map whose RatingField.RATING entry is a Double. Another type throws
	 * ClassCastException, and a missing entry throws NullPointerException when the BigDecimal is
	 * built.
	 */
	public void showRatingStars(Object object) {
		Map<String, Object> objMap = (Map<String, Object>) object;
		Double ratingReturn = (Double) objMap.get(RatingField.RATING.getKey());
		Log.i("gyy", "ratingreturn " + ratingReturn);
		BigDecimal rate = new BigDecimal(ratingReturn);
		// The value is rounded half up, so 6.5 becomes 7.
		int rating = rate.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		ratingStarsLayout.removeAllViews();

		// There are always ten stars. Indexes below the rounded rating are red and the rest use
		// icon_movie_rating, so a rating of 7 gives seven red and three plain stars, and any
		// rating of 10 or more fills all ten.
		int viewCount = 10;

		for (int i = 0; i < viewCount; i++) {
			ImageView star = new ImageView(activity);
			if (i <= rating - 1) {
				star.setImageResource(R.drawable.star_red);
			} else {
				star.setImageResource(R.drawable.icon_movie_rating);
			}
			ratingStarsLayout.addView(star, DisplayUtils.dpToPx(activity, 25), DisplayUtils.dpToPx(activity, 20));
		}
	}

	/**
	 * The caller implements this and passes it to the constructor, which stores it in listener;
	 * onResult receives an action string.
	 */
	public interface ResultListener {
		void onResult(String action);
	}

	/**
	 * Each call appends another SeriesRecommendView at the end of mainLayout, and movieSeries must
	 * already be set.
	 */
	public void addRecommendations(List<MovieVO> subList) {

		SeriesRecommendView recommendView = new SeriesRecommendView(activity, subList, movieSeries);
		mainLayout.addView(recommendView);

	}

	public MovieSeriesVO getMovieSeriesVO() {
		return this.movieSeries;
	}

	/**
	 * Call this before bindData or any play action; setting the series does not bind it.
	 */
	public void setMovieSeriesVO(MovieSeriesVO movieSeries) {
		this.movieSeries = movieSeries;
	}

}
