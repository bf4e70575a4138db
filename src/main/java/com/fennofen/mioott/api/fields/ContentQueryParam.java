/*
 * Maps each content-query constant to the string key returned by getParamName, fixed at
 * construction, e.g. MOVIE_ASSET_ID gives "movieAssetId" and LANGUAGE gives "lang".
 */
package com.fennofen.mioott.api.fields;

public enum ContentQueryParam {

	LANGUAGE("lang"),
	DEVICE_TYPE("deviceType"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	DEVICE_ID("deviceId"),
	MOVIE_ASSET_ID("movieAssetId"),
	GENRE("genre"),
	ASSET_TYPE("assetType"),
	CATEGORY("category"),
	SUB_CATEGORY("subCategory"),
	APP_NAME("appName");
	 
	 private String paramName;
	 
	 ContentQueryParam(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
