/*
 * Maps each constant to a fixed string key returned by getParamName, e.g. MOVIE_RATING gives
 * "movieRating" and LANGUAGE gives "lang".
 */
package com.fennofen.mioott.api.fields;

public enum MovieParam2 {
	LANGUAGE("lang"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	MOVIE_ASSET_ID("movieAssetId"),
	MOVIE_RATING("movieRating"),
	USER_ID("userId"),
	APP_NAME("appName");
	 
	 private String paramName;
	 
	 MovieParam2(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
