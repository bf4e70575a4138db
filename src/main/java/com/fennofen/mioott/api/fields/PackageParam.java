/*
 * Maps each constant to a fixed string key through getParamName, e.g. PACKAGE_ID to "packageId";
 * the constructor sets the key once.
 */
package com.fennofen.mioott.api.fields;

public enum PackageParam {

	LANGUAGE("lang"),
	DEVICE_TYPE("deviceType"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	DEVICE_ID("deviceId"),
	USER_ID("userId"),
	PACKAGE_ID("packageId");
	 
	 private String paramName;
	 
	 PackageParam(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
