/*
 * Requests series details and episodes for one movie asset, parses the JSON reply into a
 * MovieSeriesVO and passes it to a ResultCallback. doInBackground builds the request from the
 * asset id and subpage id arguments plus device settings in AppConfig, posts it to
 * AppConfig.episodeListUrl and hands the body to parseMovieSeries. That method fills series fields
 * from the info array and collects vendor and launch data, which parseEpisodes then copies onto
 * each episode. onPostExecute always dismisses the shared progress indicator and calls the
 * listener only for a non-null result.
 */
package com.fennofen.mioott.api.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fennofen.mioott.api.callback.ResultCallback;
import com.fennofen.mioott.api.fields.EpisodeField;
import com.fennofen.mioott.api.fields.MovieInfoField;
import com.fennofen.mioott.api.fields.MovieParam;
import com.fennofen.mioott.model.EpisodeVO;
import com.fennofen.mioott.model.MovieSeriesVO;
import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class MovieSeriesTask.
 * 
 */
public class MovieSeriesTask extends AsyncTask<String, Void, MovieSeriesVO> {

	/** The context. */
	private Context context;
    private ResultCallback listener;

	/** The Constant logTag. */
	private static final String logTag = "o";

	/**
	 * Instantiates a new movie series task.
	 * 
	 * @param context
	 *            the context
	 */
	public MovieSeriesTask(Context context,ResultCallback listener) {
		// The context is used only for the network type check in doInBackground.
		this.context = context;
        this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Parses the movie series.
	 * 
	 * @param response
	 *            the json
	 * @return the movie series vo
	 */
	private MovieSeriesVO parseMovieSeries(String response) {
		JSONObject jObj = null;
		JSONArray jArray = null;

		// A null or empty body returns null. After this point a VO is always returned, even if
		// parsing stops partway.
		if (TextUtils.isEmpty(response)) {
			return null;
		}

		MovieSeriesVO movieVO = null;
		try {
			movieVO = new MovieSeriesVO();

			jObj = new JSONObject(response);

			// These are declared outside the loop so the values from the last info entry survive
			// to be passed to parseEpisodes.
			String eVendorCode = "";
			String eLaunchURL = "";
			String ePlayStoreURL = "";
			String tLaunchURL = "";
			String tPlayStoreURL = "";
			boolean isExternalApp  = false;

			jArray = jObj.optJSONArray(MovieInfoField.INFO.getKey());

			// Each info entry overwrites the same VO, so with several entries the last one's
			// fields win. If the info array is absent, optJSONArray gives null and the resulting
			// exception jumps to the catch, returning a VO with no episode list set.
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jObjInfo = jArray.getJSONObject(i);
				movieVO.setMovieAssetId(jObjInfo.optString(MovieInfoField.MOVIE_ASSET_ID
						.getKey()));
				movieVO.setTitle(jObjInfo.optString(MovieInfoField.TITLE.getKey()));
				movieVO.setlTitle(jObjInfo.optString(MovieInfoField.L_TITLE.getKey()));
				movieVO.setDuration(jObjInfo.optString(MovieInfoField.DURATION.getKey()));
				movieVO.setGenre(jObjInfo.optString(MovieInfoField.GENRE.getKey()));
				movieVO.setIcon((jObjInfo.optString(MovieInfoField.ICON.getKey())));
				movieVO.setType(jObjInfo.optString(MovieInfoField.TYPE.getKey()));
				movieVO.setAssetType(jObjInfo.optString(MovieInfoField.ASSET_TYPE
						.getKey()));
				movieVO.setCategory(jObjInfo.optString(MovieInfoField.CATEGORY
						.getKey()));
				movieVO.setSubCategory(jObjInfo.optString(MovieInfoField.SUB_CATEGORY
						.getKey()));
				movieVO.setLanguage(jObjInfo.optString(MovieInfoField.LANGUAGE
						.getKey()));
				movieVO.setYear(jObjInfo.optString(MovieInfoField.YEAR.getKey()));
				movieVO.setStarring(jObjInfo.optString(MovieInfoField.STARRING
						.getKey()));
				movieVO.setDirector(jObjInfo.optString(MovieInfoField.DIRECTOR
						.getKey()));
				movieVO.setSynopsis(jObjInfo.optString(MovieInfoField.SYNOPSIS
						.getKey()));
				movieVO.setShortSynopsis(jObjInfo
						.optString(MovieInfoField.SHORT_SYNOPSIS.getKey()));
				movieVO.setTrailerURL(jObjInfo
						.optString(MovieInfoField.TRAILER_URL.getKey()));
				movieVO.setChannel(jObjInfo.optString(MovieInfoField.CHANNEL
						.getKey()));
				movieVO.setChannelIcon(jObjInfo.optString(MovieInfoField.CHANNEL_ICON
						.getKey()));
				movieVO.setRatingIcon(jObjInfo
						.optString(MovieInfoField.RATING_ICON.getKey()));
				movieVO.setCensorRating(jObjInfo
						.optString(MovieInfoField.CENSOR_RATING.getKey()));
				movieVO.setMovieRating(jObjInfo.optString(MovieInfoField.MOVIE_RATING
						.getKey()));
				eVendorCode = jObjInfo.optString(MovieInfoField.VENDOR_CODE
						.getKey());
				eLaunchURL = jObjInfo.optString(EpisodeField.ANDROID_LAUNCH_URL
						.getKey());
				ePlayStoreURL = jObjInfo
						.optString(EpisodeField.ANDROID_PLAYSTORE_URL.getKey());
				tLaunchURL = jObjInfo.optString(EpisodeField.ANDROID_TAB_LAUNCH_URL
						.getKey());
				tPlayStoreURL = jObjInfo
						.optString(EpisodeField.ANDROID_TAB_PLAYSTORE_URL
								.getKey());

				movieVO.setVendorCode(eVendorCode);

				// Only the literal values true or false, in any case, change the flag. An empty or
				// other value leaves both the VO flag and the local copy as they were, which is
				// false unless an earlier entry set it.
				if (!TextUtils.isEmpty(jObjInfo
						.optString(MovieInfoField.IS_EXTERNAL_APP.getKey()))) {
					if (jObjInfo.optString(MovieInfoField.IS_EXTERNAL_APP.getKey())
							.equalsIgnoreCase("true")) {
						movieVO.setIsExternalApp(true);
						isExternalApp = true;
					} else if (jObjInfo
							.optString(MovieInfoField.IS_EXTERNAL_APP.getKey())
							.equalsIgnoreCase("false")) {
						movieVO.setIsExternalApp(false);
						isExternalApp = false;
					}
				}

				// A missing download key defaults to true; a present key is read through
				// optBoolean.
				if(jObjInfo.has(MovieInfoField.IS_DOWNLOAD.getKey()))
					movieVO.setIsDownlaod(jObjInfo.optBoolean(MovieInfoField.IS_DOWNLOAD.getKey()));
				else
					movieVO.setIsDownlaod(true);

				if(jObjInfo.has(MovieInfoField.PACKAGES.getKey())){
					if(!TextUtils.isEmpty(jObjInfo.optString(MovieInfoField.PACKAGES.getKey()))){
						// split takes a regex, so the pipe is escaped; for example, "A|B|C"
						// becomes the list [A, B, C]. An empty value leaves packages unset.
						String[] packages = jObjInfo.optString(MovieInfoField.PACKAGES.getKey()).split("\\|");
						movieVO.setPackages(new ArrayList<String>(Arrays.asList(packages)));
					}
				}

			}
			// Episodes are parsed after the info loop so they receive the final vendor code,
			// launch URLs and external-app flag.
			jArray = jObj.optJSONArray(MovieInfoField.EPISODES.getKey());
			movieVO.setEpisodeVOList(parseEpisodes(jArray, isExternalApp,
					eVendorCode, eLaunchURL, ePlayStoreURL, tLaunchURL,
					tPlayStoreURL));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return movieVO;
	}

	/**
	 * Parses the episodes.
	 * 
	 * @param epsList
	 *            the eps list
	 * @param isExternalApp
	 *            the is external app
	 * @param eVendorCode
	 *            the e vendor code
	 * @param eLaunchURL
	 *            the e launch url
	 * @param ePlayStoreURL
	 *            the e play store url
	 * @param tLaunchURL
	 *            the t launch url
	 * @param tPlayStoreURL
	 *            the t play store url
	 */
	private ArrayList<EpisodeVO> parseEpisodes(JSONArray epsList,
			boolean isExternalApp, String eVendorCode, String eLaunchURL,
			String ePlayStoreURL, String tLaunchURL, String tPlayStoreURL) {
		ArrayList<EpisodeVO> episodeVOList = new ArrayList<EpisodeVO>();
		// Null or empty input gives an empty list, never null, so callers can iterate without a
		// check.
		if (epsList == null || epsList.length() == 0) {
			return episodeVOList;
		}
		try {
			for (int i = 0; i < epsList.length(); i++) {
				EpisodeVO episodeVO = new EpisodeVO();
				JSONObject episodeJsonObj = (JSONObject) epsList.get(i);
				episodeVO.setEpisodeId(episodeJsonObj
						.optString(EpisodeField.EPISODE_ID.getKey()));
				episodeVO.setEpisodeName(episodeJsonObj
						.optString(EpisodeField.EPISODE_NAME.getKey()));
				episodeVO.setEpisodeNo(episodeJsonObj
						.optString(EpisodeField.EPISODE_NO.getKey()));
				episodeVO.setEpisodeIcon(episodeJsonObj
						.optString(EpisodeField.EPISODE_ICON.getKey()));
				episodeVO.setSynopsis(episodeJsonObj
						.optString(EpisodeField.SYNOPSIS.getKey()));
				episodeVO.setVendorCode(eVendorCode);
				episodeVO.setEpisodeTrailerURL(episodeJsonObj
						.optString(EpisodeField.EPISODE_TRAILER_URL.getKey()));
				// An episode is free only when the value is true, ignoring case. A missing key
				// gives an empty string and therefore false.
				if (episodeJsonObj.optString(EpisodeField.FREE.getKey())
						.equalsIgnoreCase("true")) {
					episodeVO.setFree(true);
				} else {
					episodeVO.setFree(false);
				}
				// The param id and launch and store URLs are copied only for external-app series;
				// otherwise they stay unset on the episode.
				if (isExternalApp) {
					episodeVO.setParamID(episodeJsonObj
							.optString(EpisodeField.PARAM_ID.getKey()));
					episodeVO.setAndroidLaunchURL(eLaunchURL);
					episodeVO.setAndroidPlayStoreURL(ePlayStoreURL);
					episodeVO.setAndroidTabLaunchURL(tLaunchURL);
					episodeVO.setAndroidTabPlayStoreURL(tPlayStoreURL);
				}
				episodeVO.setAssetDuration(episodeJsonObj
						.optString(EpisodeField.ASSET_DURATION.getKey()));
				episodeVO.setEpisodeRating(episodeJsonObj
						.optString(EpisodeField.EPISODERATING.getKey()));
				episodeVOList.add(episodeVO);
			}
		} catch (Exception e) {
			// An exception keeps the episodes added before it and drops the rest.
			e.printStackTrace();
		}
		return episodeVOList;
	}

	@Override
	public MovieSeriesVO doInBackground(String... params) {

		JSONObject jReq = new JSONObject();

		String network = "";

        // Mobile-only connectivity is checked first, so the label is 3G, WIFI, or an empty string
        // when neither check passes.
        if (CommonUtils.isOnlyMobileNetwork(context))
            network = "3G";
        else if (CommonUtils.isWifi(context))
            network = "WIFI";

        String response = null;

		try {

			jReq.put(MovieParam.LANGUAGE.getValue(), "en");
			jReq.put(MovieParam.DEVICE_TYPE.getValue(), AppConfig.deviceType);
			jReq.put(MovieParam.APP_ID.getValue(), "AND");
			jReq.put(MovieParam.APP_KEY.getValue(),
					"YOUR_APP_KEY");
			jReq.put(MovieParam.DEVICE_ID.getValue(), AppConfig.deviceId);
			// params[0] is the movie asset id and params[1] the subpage id. A missing second
			// argument throws inside the try and leaves response null.
			jReq.put(MovieParam.MOVIE_ASSET_ID.getValue(), params[0]);
			jReq.put("environment", AppConfig.isProduction ? "Production"	: "Staging");
			jReq.put(MovieParam.APP_NAME.getValue(), AppConfig.appName);
			jReq.put(MovieParam.SUBPAGE_ID.getValue(), params[1]);
			jReq.put(MovieParam.CONNECTION_MODE.getValue(), network);

			// The serialized request object is passed as the fetch body. Any exception here is
			// printed and leaves response null, which parseMovieSeries turns into a null result.
			response =  CommonUtils.fetchUrlContent(AppConfig.episodeListUrl, jReq.toString(), false, true);

            if (AppConfig.requestCounter > 0) Log.d(logTag, "Service Get Episode() request = " + jReq.toString());
            if (AppConfig.requestCounter > 0) Log.d(logTag, "Service Get Episode() response = " + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parseMovieSeries(response);
	}

	@Override
	protected void onPostExecute(MovieSeriesVO result) {
        // Progress is dismissed on every outcome. A null result or null listener ends without any
        // callback, and onFailed is never called from this task.
        CommonUtils.dismissProgress();
        if (result != null) {
            if (listener != null)
                listener.onSuccess(result);
        }
	}
}
