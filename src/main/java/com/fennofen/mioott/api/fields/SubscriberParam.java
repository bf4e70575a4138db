/*
 * Maps subscriber-related constants to string keys via getParamName; Mobile_Number yields
 * "mobileNo" and LANGUAGE yields "lang", so keys differ from constant names.
 */
package com.fennofen.mioott.api.fields;

public enum SubscriberParam {

	LANGUAGE("lang"),
	USER_ID("userId"),
	Mobile_Number("mobileNo"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	APP_NAME("appName"),
	DEVICE_ID("deviceId"),
	DEVICE_TYPE("deviceType"),
	ASSET_TYPE("assetType");
	 
	 private String paramName;
	 
	 SubscriberParam(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
