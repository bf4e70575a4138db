/*
 * Holds nine string fields for opening one item: an item id, a param id, a title and an episode
 * name, plus a content-provider name and separate phone and tablet links for launching and for the
 * store. Every member is a plain getter or setter with no checks, so each value is null until set
 * and comes back exactly as stored.
 */
package com.fennofen.mioott.model;

public class SSOVO {
	private String itemId;
	private String paramId;
	private String episodeName;
	private String contentProvider;
	/**
	 * The tablet variants are separate fields; nothing here falls back from a tablet link to the
	 * phone link when one is null.
	 */
	private String launchURL;
	private String tabLaunchURL;
	private String playStoreURL;
	private String tabPlayStoreURL;
	private String title;
	
	public String getContentProvider() {
		return contentProvider;
	}

	public String getEpisodeName() {
		return episodeName;
	}

	public String getItemId() {
		return itemId;
	}

	public String getLaunchURL() {
		return launchURL;
	}

	public String getParamId() {
		return paramId;
	}

	public String getPlayStoreURL() {
		return playStoreURL;
	}

	public String getTabLaunchURL() {
		return tabLaunchURL;
	}

	public String getTabPlayStoreURL() {
		return tabPlayStoreURL;
	}

	public String getTitle() {
		return title;
	}

	public void setContentProvider(String contentProvider) {
		this.contentProvider = contentProvider;
	}

	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setLaunchURL(String launchURL) {
		this.launchURL = launchURL;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public void setPlayStoreURL(String playStoreURL) {
		this.playStoreURL = playStoreURL;
	}

	public void setTabLaunchURL(String tabLaunchURL) {
		this.tabLaunchURL = tabLaunchURL;
	}

	public void setTabPlayStoreURL(String tabPlayStoreURL) {
		this.tabPlayStoreURL = tabPlayStoreURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
