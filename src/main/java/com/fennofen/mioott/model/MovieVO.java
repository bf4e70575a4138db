/*
 * Holds the detail data for one playable title as mutable fields on top of ItemDetailsVO: text
 * descriptors, lists of cast and packages, a numeric duration and year, episode and series
 * details, flags, and four Android link strings. Every member is a plain getter or setter, so
 * values go out exactly as they came in, with no checks or conversion. Two public constants hold
 * the asset-type labels "Movie" and "Tv Series". Unlike the series class, duration here is a
 * double and year an int, and both read 0 until set.
 */
package com.fennofen.mioott.model;

import java.util.List;

public class MovieVO extends ItemDetailsVO {
	/**
	 * These are exact text values, so an equals comparison against them is case- and
	 * space-sensitive; for example "Tv Series" does not equal "TV Series".
	 */
	public static final String RECOMMEND_MOVIE_ASSET_TYPE_MOVIE = "Movie";
	public static final String RECOMMEND_MOVIE_ASSET_TYPE_TVSERIES = "Tv Series";
	
	private String itemId;
	private String genre;
	private String category;
	private String subCategory;
	private String censorRating;
	private String movieRating;
	private String ratingIcon;
	private String channel;
	private String channelIcon;
	private String trailerURL;
	private String vendorCode;
	private String icon;
	private String title;
	private String episodeName;
	private String seriesName;
	/**
	 * Primitive int, so it reads 0 until set rather than null, and an unset count cannot be told
	 * apart from a real 0.
	 */
	private int seriesEpisodeCount; 
	private String synopsis;
	private String paramID;
	private String language;
	private String type;
	/**
	 * Held by reference as given; getCast returns the same list, so edits made by a caller change
	 * this object's data.
	 */
	private List<String> cast;
	private String director;
	private List<String> packages;
	/**
	 * Numeric here, unlike the text duration in the series class; no rounding or trimming is
	 * applied on get or set.
	 */
	private double duration;
	private String backgroundImage;

	private String title2;
	/**
	 * Reads 0 until setYear is called.
	 */
	private int year;
	/**
	 * These plain booleans are false until set, and their accessors follow the getIs/setIs naming
	 * pattern.
	 */
	private boolean isExternalApp;
	private boolean isFree;
	private boolean isDownload;
	/**
	 * Phone and tablet variants are kept apart, each with a launch link and a store link. Each is
	 * null until set and is returned exactly as stored.
	 */
	private String androidLaunchURL;
	private String androidPlayStoreURL;
	private String androidTabLaunchURL;
	private String androidTabPlayStoreURL;
	/**
	 * Row position as an int, 0 until set; nothing here checks its range.
	 */
	private int rowNo;

	public String getAndroidLaunchURL() {
		return androidLaunchURL;
	}
	public String getAndroidPlayStoreURL() {
		return androidPlayStoreURL;
	}
	public String getAndroidTabLaunchURL() {
		return androidTabLaunchURL;
	}
	public String getAndroidTabPlayStoreURL() {
		return androidTabPlayStoreURL;
	}
	public String getBackgroundImage() {
		return backgroundImage;
	}
	public List<String> getCast() {
		return cast;
	}
	public String getCategory() {
		return category;
	}
	public String getCensorRating() {
		return censorRating;
	}
	public String getChannel() {
		return channel;
	}
	public String getChannelIcon() {
		return channelIcon;
	}
	public String getDirector() {
		return director;
	}
	public double getDuration() {
		return duration;
	}
	public String getEpisodeName() {
		return episodeName;
	}
	public String getGenre() {
		return genre;
	}
	public String getIcon() {
		return icon;
	}

	/**
	 * Reads the same flag that setIsDownload writes.
	 */
	public boolean getIsDownload() {
		return isDownload;
	}
	public boolean getIsExternalApp() {
		return isExternalApp;
	}
	public boolean getIsFree() {
		return isFree;
	}

	public String getItemId() {
		return itemId;
	}
	public String getLanguage() {
		return language;
	}
	public String getMovieRating() {
		return movieRating;
	}
	public List<String> getPackages() {
		return packages;
	}
	public String getParamID() {
		return paramID;
	}
	public String getRatingIcon() {
		return ratingIcon;
	}
	public int getRowNo() {
		return rowNo;
	}
	public int getSeriesEpisodeCount() {
		return seriesEpisodeCount;
	}
	public String getSeriesName() {
		return seriesName;
	}

	public String getSubCategory() {
		return subCategory;
	}
	public String getSynopsis() {
		return synopsis;
	}
	public String getTitle() {
		return title;
	}
	public String getTitle2() {
		return title2;
	}
	public String getTrailerURL() {
		return trailerURL;
	}
	public String getType() {
		return type;
	}

	public String getVendorCode() {
		return vendorCode;
	}
	public int getYear() {
		return year;
	}
	public void setAndroidLaunchURL(String androidLaunchURL) {
		this.androidLaunchURL = androidLaunchURL;
	}
	public void setAndroidPlayStoreURL(String androidPlayStoreURL) {
		this.androidPlayStoreURL = androidPlayStoreURL;
	}
	public void setAndroidTabLaunchURL(String androidTabLaunchURL) {
		this.androidTabLaunchURL = androidTabLaunchURL;
	}
	public void setAndroidTabPlayStoreURL(String androidTabPlayStoreURL) {
		this.androidTabPlayStoreURL = androidTabPlayStoreURL;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	public void setCast(List<String> cast) {
		this.cast = cast;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCensorRating(String censorRating) {
		this.censorRating = censorRating;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setChannelIcon(String channelIcon) {
		this.channelIcon = channelIcon;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	/**
	 * Stores any double, including negative or fractional values, without validation.
	 */
	public void setDuration(double duration) {
		this.duration = duration;
	}
	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIsDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public void setIsExternalApp(boolean isExternalApp) {
		this.isExternalApp = isExternalApp;
	}
	public void setIsFree(boolean isFree) {
		this.isFree = isFree;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setMovieRating(String movieRating) {
		this.movieRating = movieRating;
	}
	/**
	 * Keeps the caller's list reference; a null argument makes getPackages return null.
	 */
	public void setPackages(List<String> packages) {
		this.packages = packages;
	}

	public void setParamID(String paramID) {
		this.paramID = paramID;
	}
	public void setRatingIcon(String ratingIcon) {
		this.ratingIcon = ratingIcon;
	}
	public void setRowNo(int rowNo) {
		this.rowNo = rowNo;
	}
	public void setSeriesEpisodeCount(int seriesEpisodeCount) {
		this.seriesEpisodeCount = seriesEpisodeCount;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public void setTrailerURL(String trailerURL) {
		this.trailerURL = trailerURL;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public void setYear(int year) {
		this.year = year;
	}
	
}
