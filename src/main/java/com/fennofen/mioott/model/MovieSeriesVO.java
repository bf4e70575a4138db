/*
 * Holds the detail data for one movie or series item as mutable fields, adding to what
 * ItemDetailsVO carries a list of EpisodeVO entries and text, list and flag properties. Values
 * come in through setters and go out through getters with no checking. The one getter that changes
 * data is getDuration, which cuts off a fractional part and writes the cut value back into the
 * field. Each of the two boolean flags has two getters and two setters over a single field, so
 * either name reads or writes the same state.
 */
package com.fennofen.mioott.model;

import java.util.ArrayList;
import java.util.List;

public class MovieSeriesVO extends ItemDetailsVO {	
	private String movieAssetId;
	private String assetType;
	private String year;
	private String title;
	private String lTitle;
	private String genre;
	private String category;
	private String subCategory;
	private String censorRating;
	private String movieRating;
	private String ratingIcon;
	private String channel;
	private String channelIcon;
	/**
	 * Null until setCast is called; the getter hands back this same list, so a caller that edits
	 * the returned list edits this object's data.
	 */
	private ArrayList<String> cast;
	private ArrayList<String> directors;
	/**
	 * A single director string kept beside the directors list; the two are set separately and
	 * nothing here keeps them in step.
	 */
	private String director;
	private String synopsis;
	private String shortSynopsis;
	private String language;
	private String type;
	private String trailerURL;
	private String vendorCode;
	private String icon;
	private String starring;
	private List<String> packages;
	/**
	 * Kept as text; getDuration trims it in place, so what was set may differ from what is later
	 * read.
	 */
	private String duration;
	private boolean isExternalApp;
	private boolean isDownload;
	/**
	 * Starts as an empty list, so getEpisodeVOList returns a non-null list unless setEpisodeVOList
	 * is given null.
	 */
	private List<EpisodeVO> episodeVOList = new ArrayList<EpisodeVO>();
	
	public String getAssetType() {
		return assetType;
	}
	public ArrayList<String> getCast() {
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
	public ArrayList<String> getDirectors() {
		return directors;
	}
	/**
	 * Cuts the text at its first dot and saves the result back into the field, e.g. "95.5" becomes
	 * "95". A value without a dot, or null, is returned unchanged, and repeated calls give the
	 * same result.
	 */
	public String getDuration() {
		if (duration!=null&&duration.indexOf(".")>-1) {
			duration = duration.substring(0,duration.indexOf("."));
		}
		return duration;
	}
	public List<EpisodeVO> getEpisodeVOList() {
		return episodeVOList;
	}
	public String getGenre() {
		return genre;
	}
	public String getIcon() {
		return icon;
	}
	/**
	 * Reads the same field as isDownload; both getter names return one flag.
	 */
	public boolean getIsDownload() {
		return isDownload;
	}
	public boolean getIsExternalApp() {
		return isExternalApp;
	}
	public String getLanguage() {
		return language;
	}
	public String getMovieAssetId() {
		return movieAssetId;
	}
	public String getMovieRating() {
		return movieRating;
	}
	public List<String> getPackages() {
		return packages;
	}
	public String getRatingIcon() {
		return ratingIcon;
	}
	public String getShortSynopsis() {
		return shortSynopsis;
	}
	public String getStarring() {
		return starring;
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
	public String getTrailerURL() {
		return trailerURL;
	}
	public String getType() {
		return type;
	}
	public String getVendorCode() {
		return vendorCode;
	}
	public String getYear() {
		return year;
	}
	public String getlTitle() {
		return lTitle;
	}
	public boolean isDownload() {
		return isDownload;
	}
	public boolean isExternalApp() {
		return isExternalApp;
	}
	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}
	public void setCast(ArrayList<String> cast) {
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
	public void setDirectors(ArrayList<String> directors) {
		this.directors = directors;
	}
	/**
	 * Writes the same flag as setIsDownlaod, so whichever of the two runs last decides the value.
	 */
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	/**
	 * Replaces the list reference outright; passing null makes getEpisodeVOList return null.
	 */
	public void setEpisodeVOList(List<EpisodeVO> episodeVOList) {
		this.episodeVOList = episodeVOList;
	}
	/**
	 * Writes the same flag as setIsExternalApp.
	 */
	public void setExternalApp(boolean isExternalApp) {
		this.isExternalApp = isExternalApp;
	}
	public void setGenre(String genre) {
		this.genre = genre;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIsDownlaod(boolean isDownload) {
		this.isDownload = isDownload;
	}
	public void setIsExternalApp(boolean isExternalApp) {
		this.isExternalApp = isExternalApp;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setMovieAssetId(String movieAssetId) {
		this.movieAssetId = movieAssetId;
	}
	public void setMovieRating(String movieRating) {
		this.movieRating = movieRating;
	}
	public void setPackages(List<String> packages) {
		this.packages = packages;
	}
	public void setRatingIcon(String ratingIcon) {
		this.ratingIcon = ratingIcon;
	}
	public void setShortSynopsis(String shortSynopsis) {
		this.shortSynopsis = shortSynopsis;
	}
	public void setStarring(String starring) {
		this.starring = starring;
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
	public void setTrailerURL(String trailerURL) {
		this.trailerURL = trailerURL;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public void setlTitle(String lTitle) {
		this.lTitle = lTitle;
	}
}
