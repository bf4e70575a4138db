/*
 * Maps playback-related constants to fixed string keys via getParamName, e.g. PLAY_POSITION to
 * "playPosition" and DURATION to "duration"; the constructor stores each key once.
 */
package com.fennofen.mioott.api.fields;

public enum PlaybackParam2 {

	LANGUAGE("lang"),
	USER_ID("userId"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	ASSET_ID("assetId"),
	ASSET_TYPE("assetType"),
	PLAY_POSITION("playPosition"),
	DURATION("duration"),
	DEVICE_ID("deviceId"),
	DEVICE_TYPE("deviceType"),
	APP_NAME("appName");
	 
	 private String paramName;
	 
	 PlaybackParam2(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
