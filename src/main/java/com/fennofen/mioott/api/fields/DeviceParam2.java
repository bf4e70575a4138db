/*
 * Maps device-related constants to fixed string keys read through getParamName, e.g. DEVICE_MODEL
 * yields "deviceModel" and LANGUAGE yields the shorter "lang".
 */
package com.fennofen.mioott.api.fields;

public enum DeviceParam2 {

	LANGUAGE("lang"),
	DEVICE_TYPE("deviceType"),
	APP_ID("appId"),
	APP_KEY("appKey"),
	DEVICE_ID("deviceId"),
	USER_ID("userId"),
	APP_NAME("appName"),
	DEVICE_MODEL("deviceModel");
	 
	 private String paramName;
	 
	 DeviceParam2(String paramName) {
	        this.paramName = paramName;
	    }
	 
	    public String getParamName(){
	    	return this.paramName;
	    }
}
